package com.pritatra.newslibrary.services

import com.bumptech.glide.request.RequestOptions

/** Glide options for the images the app loads */
object ImageOptions {

    /** For a source logo, a bundled drawable */
    @JvmStatic
    fun sourceLogoOptions(): RequestOptions = RequestOptions.fitCenterTransform()

    /** For a remote image: article, widget and ad images */
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions.centerCropTransform()
}
