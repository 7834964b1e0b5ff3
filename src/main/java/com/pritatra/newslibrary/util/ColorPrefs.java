/*
 * Gives each letter a lasting color. The first request for a letter picks a random entry from a
 * color array resource and stores it in shared preferences under a per-letter key. Later requests
 * return the stored value.
 */
package com.pritatra.newslibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatra.newslibrary.ArrayResources;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

public final class ColorPrefs {
    @NotNull
    public static final ColorPrefs instance = new ColorPrefs();

    private ColorPrefs() {
    }

    public final int getLetterColor(@NotNull Context context, char letter){
        SharedPreferences colorLetters = context.getSharedPreferences("COLOR_LETTER_KEY", Context.MODE_PRIVATE);
        String key = String.format("LETTER-%c", letter);

        int color = colorLetters.getInt(key, -1);
        // -1 is the not-yet-stored marker, so a stored color whose int value is -1 is picked
        // again.
        if (color == -1) {
            int[] colors = context.getResources().getIntArray(ArrayResources.image_text_colors);
            // nextInt throws when the color array resource is empty.
            int randomColor = new Random().nextInt(colors.length);
            colorLetters.edit().putInt(key, colors[randomColor]).apply();

            color = colors[randomColor];
        }

        return color;
    }
}
