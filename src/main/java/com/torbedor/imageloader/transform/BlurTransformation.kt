/*
 * Glide bitmap transformation that blurs cheaply. The source is drawn, scaled down by sampling,
 * into a pooled ARGB_8888 bitmap, and then a horizontal and a vertical running-sum box blur pass
 * over its pixels. The smaller bitmap is returned as it is; outWidth and outHeight are not used.
 * equals, hashCode and the disk cache key all include radius and sampling, so blurs with different
 * settings are cached apart.
 */
package com.torbedor.imageloader.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image: drawn at a quarter of its size, then box-blurred across and down.
 */
class BlurTransformation(private val radius: Int = 10, private val sampling: Int = 4) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division, floored at 1: a 10x3 source with sampling 4 gives a 2x1 bitmap.
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas fits the whole source into the smaller bitmap, and the filter flag
        // smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        // The two arrays take turns: the horizontal pass reads pixels and writes buffer, the
        // vertical pass reads buffer and writes pixels, so the result ends in pixels.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        // Horizontal pass: each row is a line of width pixels, 1 apart, and rows start width
        // apart.
        boxBlur(pixels, buffer, width, height, 1, width)
        // Vertical pass: each column is a line of height pixels, width apart, and columns start 1
        // apart.
        boxBlur(buffer, pixels, height, width, width, 1)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * Averages each pixel of [src] with its [radius] neighbours along one direction into [dst]:
     * [lines] lines of [length] pixels, [step] apart within a line and [lineStep] apart between lines.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            var a = 0; var r = 0; var g = 0; var b = 0
            // Seeds the window sum for pixel 0. Indices past either end are clamped, so edge
            // pixels repeat: with radius 10, the first window counts pixel 0 eleven times.
            for (k in -radius..radius) {
                val p = src[base + k.coerceIn(0, length - 1) * step]
                // ushr keeps the alpha byte unsigned; shr would bring the sign bit in for alpha
                // above 127.
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            // Every window holds 2*radius+1 samples, clamped repeats included, so dividing by
            // count gives the mean: 21 samples for radius 10.
            val count = 2 * radius + 1
            for (i in 0 until length) {
                dst[base + i * step] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                // Slides the window by one pixel, dropping the sample at i-radius and adding the
                // one at i+radius+1, so each pixel costs the same work whatever the radius.
                val out = src[base + (i - radius).coerceIn(0, length - 1) * step]
                val into = src[base + (i + radius + 1).coerceIn(0, length - 1) * step]
                a += (into ushr 24) - (out ushr 24)
                r += ((into shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((into shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (into and 0xff) - (out and 0xff)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    /**
     * Built from the same fields as equals, so equal transformations hash alike.
     */
    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.torbedor.imageloader.transform.BlurTransformation"
    }
}
