/*
 * Draws the image through a circular clip path that is rebuilt each time the view's size changes.
 */
package com.torbedor.shortplay.player.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.math.min

/** An image cropped to the largest circle centred in the view. */
class CircleImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val clip = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reset first, or each size change would add another circle to the path; for 200×100 the
        // circle is centred at (100, 50) with radius 50.
        clip.reset()
        clip.addCircle(w / 2f, h / 2f, min(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
