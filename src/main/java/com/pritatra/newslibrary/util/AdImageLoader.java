/*
 * Puts a native ad's icon into an ImageView and reports whether it did. The icon's ready drawable
 * is preferred. If there is none, its URI is loaded through Glide with the shared default image
 * options. A missing icon, or one with neither drawable nor URI, leaves the view untouched and
 * returns false.
 */
package com.pritatra.newslibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritatra.newslibrary.services.ImageOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.jetbrains.annotations.NotNull;

public final class AdImageLoader {
    private AdImageLoader(){

    }

    public static final boolean loadAdImage(@NotNull Context context, @NotNull ImageView adImageView, @NotNull UnifiedNativeAd unifiedNativeAd) {
        Uri imageUri;
        Drawable imageDrawable;
        boolean hasImage = false;

        NativeAd.Image icon = unifiedNativeAd.getIcon();
        if (icon != null) {
            imageDrawable = icon.getDrawable();
            if (imageDrawable != null) {
                adImageView.setImageDrawable(imageDrawable);
                hasImage = true;
            }
        }

        // Reached with hasImage still false only when the icon is absent or has no drawable.
        if (!hasImage) {
            if (icon != null) {
                imageUri = icon.getUri();
                if (imageUri != null) {
                    // Glide loads asynchronously, so true here means a load was started, not that
                    // it finished.
                    Glide.with(context).load(imageUri).apply(ImageOptions.defaultOptions()).into(adImageView);
                    hasImage = true;
                }
            }
        }

        return hasImage;
    }
}
