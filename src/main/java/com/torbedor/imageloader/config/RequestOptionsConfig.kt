package com.torbedor.imageloader.config

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DecodeFormat

/**
 * Options of one image load.
 */
class RequestOptionsConfig {

    class RequestConfig(var decodeFormat: DecodeFormat = DecodeFormat.DEFAULT) {

        /** Corner radius in px, used when [roundedCorners] is set. */
        var roundRadius: Int = 0

        var roundedCorners: Boolean = false

        var blur: Boolean = false

        /** How the image is fitted to the view; null leaves it to the view. */
        var scaleType: ScaleType? = null

        var errorDrawable: Drawable? = null

        enum class ScaleType { CENTER_CROP }
    }
}
