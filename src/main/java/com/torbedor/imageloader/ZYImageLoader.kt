/*
 * Builds Glide request options from an optional RequestConfig and starts the load into the given
 * ImageView.
 */
package com.torbedor.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torbedor.imageloader.config.RequestOptionsConfig
import com.torbedor.imageloader.transform.BlurTransformation

object ZYImageLoader {

    /**
     * Loads [url] into [view] with the options of [config]; nothing happens without a view.
     */
    fun loadImage(view: ImageView?, url: String?, config: RequestOptionsConfig.RequestConfig? = null) {
        if (view == null) {
            return
        }
        var options = RequestOptions()
        if (config != null) {
            options = options.format(config.decodeFormat)
            // Transformations run in the order they are added: crop to the view first, then blur,
            // then round the corners, so the corners are cut from the final image.
            val transformations = ArrayList<Transformation<Bitmap>>()
            if (config.scaleType == RequestOptionsConfig.RequestConfig.ScaleType.CENTER_CROP) {
                transformations.add(CenterCrop())
            }
            if (config.blur) {
                transformations.add(BlurTransformation())
            }
            // A radius of 0 or less skips rounding even when roundedCorners is set.
            if (config.roundedCorners && config.roundRadius > 0) {
                transformations.add(RoundedCorners(config.roundRadius))
            }
            if (transformations.isNotEmpty()) {
                // All steps go into a single transform call, because a second transform call on
                // RequestOptions replaces the first instead of adding to it.
                options = options.transform(MultiTransformation(transformations))
            }
            config.errorDrawable?.let { options = options.error(it) }
        }
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) cancels any
        // earlier load into the same view.
        Glide.with(view).load(url).apply(options).into(view)
    }
}
