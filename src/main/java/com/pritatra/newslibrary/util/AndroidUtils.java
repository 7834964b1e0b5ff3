package com.pritatra.newslibrary.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;

import com.pritatra.newslibrary.AttrResources;
import com.pritatra.newslibrary.ThemeResources;
import com.pritatra.newslibrary.services.AppSettings;

import org.jetbrains.annotations.NotNull;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AndroidUtils {
    /**
     * Reads object from file
     *
     * @param context Instance of current application context.
     * @param fileName Name defined for the file.
     * @param <T> Generic type of the saved object.
     * @return Object or null if unable to find or read it from file.
     */
    public static <T> T readObjectFromFile(Context context, String fileName) {
        T simpleClass = null;
        // Both streams are closed on every path, a failed read too.
        try (FileInputStream fis = context.getApplicationContext().openFileInput(fileName);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            @SuppressWarnings("unchecked") T readObject = (T) is.readObject();
            simpleClass = readObject;
        } catch (IOException | ClassNotFoundException ignored) {
        }
        return simpleClass;
    }

    public static String getStoreUrl(Context context) {
        return String.format("%s%s", "https://play.google.com/store/apps/details?id=", context.getPackageName());
    }

    private static int getThemeColorAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // The true flag follows resource references down to the final value.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // Returns 0, a transparent color, when the attribute does not resolve to a color int.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        return 0;
    }

    /**
     * Must run before the activity inflates its views, because setTheme does not restyle views
     * that already exist.
     */
    public static void applyTheme(@NotNull Activity context) {
        if (AppSettings.getTheme(context) == AppCompatDelegate.MODE_NIGHT_YES) {
            context.setTheme(ThemeResources.CoreThemeDark);
        } else {
            context.setTheme(ThemeResources.CoreTheme);
        }

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            window.setStatusBarColor(getThemeColorAttr(context, AttrResources.colorPrimaryDark));
        }
    }

    public static Spanned fromHtml(String htmlString) {
        // The two-argument overload exists from API 24, and legacy mode keeps the older
        // single-argument behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlString);
        }
    }

    /**
     * Writes object to file
     *
     * @param context Instance of current application context.
     * @param fileName Name to be defined for the file.
     * @param obj Object to be saved.
     * @param <T> Generic type of the object to be saved.
     */
    public static <T> void writeObjectToFile(Context context, String fileName, T obj) {
        // Both streams are closed on every path, a failed write too.
        try (FileOutputStream fos = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(obj);
        } catch (Exception ignored) {}
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means there is no active network. The call requires the ACCESS_NETWORK_STATE
        // permission.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
