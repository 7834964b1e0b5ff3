package com.pritatra.newslibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.pritatra.newslibrary.services.ImageOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.jetbrains.annotations.NotNull;

public final class AdImageLoader {
    static {
        new AdImageLoader();
    }

    private AdImageLoader(){

    }

    /**
     * Shows the ad's icon, trying its drawable first and then its URI. Returns false only when the
     * icon is null or has neither a drawable nor a URI.
     */
    public static final boolean loadAdImage(@NotNull Context context, @NotNull ImageView adImageView, @NotNull UnifiedNativeAd unifiedNativeAd) {
        Uri imageUri;
        Drawable imageDrawable;
        boolean hasImage = false;

        NativeAd.Image imageA = unifiedNativeAd.getIcon();
        if (imageA != null) {
            imageDrawable = imageA.getDrawable();
            if (imageDrawable != null) {
                adImageView.setImageDrawable(imageDrawable);
                hasImage = true;
            }
        }

        // The URI path runs only when no drawable was set, so the view is never given two sources.
        if (!hasImage) {
            NativeAd.Image imageB = unifiedNativeAd.getIcon();
            if (imageB != null) {
                imageUri = imageB.getUri();
                if (imageUri != null) {
                    com.bumptech.glide.Glide.with(context).load(imageUri).apply(ImageOptions.defaultOptions()).into(adImageView);
                    hasImage = true;
                }
            }
        }

        return hasImage;
    }
}
