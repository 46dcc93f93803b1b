/*
 * Draws a circular progress ring: a full-circle track with an arc over it whose sweep follows
 * progress. Setting progress clamps it to 0–100 and invalidates, so the next onDraw redraws the
 * arc.
 */
package com.torbedor.incentive.redpackage.floatView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * The coin pendant's ring: a grey track and a red arc for progress 0 to 100.
 */
internal class RingProgressView(context: Context) : View(context) {
    /**
     * Three dp in pixels, shared by both paints and used to inset the oval.
     */
    private val stroke = 3f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#66FFFFFF")
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFFF4A3D")
    }
    private val oval = RectF()

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        // Insets by half the stroke so the stroke, centred on the oval's edge, stays inside the
        // view.
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Starts at -90°, the top, and sweeps clockwise; progress 25 gives a 90° arc.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, arcPaint)
    }
}
