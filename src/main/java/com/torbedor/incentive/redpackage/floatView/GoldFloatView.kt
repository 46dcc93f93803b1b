/*
 * Builds the gold egg float from two text views placed in the inherited body view: an oval egg
 * label and a small progress badge pinned to its bottom centre. Callers push timer progress
 * through setProgress, which clamps it and turns it into either a whole-number percentage or the
 * claim text, and reset puts the badge back to 0%.
 */
package com.torbedor.incentive.redpackage.floatView

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The gold egg. It shows how far its timer has run, and "点击领取" once full.
 */
class GoldFloatView(activity: Activity) : BaseFloatView(activity) {

    override val floatName: String? = "gold_float_view"

    private val eggView = TextView(activity)
    private val progressView = TextView(activity)

    init {
        eggView.text = "金蛋"
        eggView.gravity = Gravity.CENTER
        eggView.setTextColor(Color.parseColor("#FF8A4B00"))
        eggView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        eggView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FFFFD34D"))
        }
        bodyView.addView(eggView, FrameLayout.LayoutParams(dp(52), dp(60)))

        progressView.setTextColor(Color.WHITE)
        progressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        progressView.background = roundRect(Color.parseColor("#FFFF4A3D"))
        progressView.setPadding(dp(4), 0, dp(4), 0)
        bodyView.addView(
            progressView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        )
        // Starts the badge at 0% so it never shows empty before the first update.
        setProgress(0f)
    }

    fun setProgress(value: Float) {
        // Clamping comes first, so 150 shows the claim text and -5 shows 0%. Below 100 the value
        // is truncated, so 99.9 reads 99%.
        val progress = value.coerceIn(0f, 100f)
        progressView.text = if (progress >= 100f) "点击领取" else "${progress.toInt()}%"
    }

    override fun reset() {
        // The base reset runs first, then the badge goes back to 0%.
        super.reset()
        setProgress(0f)
    }
}
