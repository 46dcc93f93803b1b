/*
 * Builds the "+N 恭喜获得" dialog entirely in code: a white card with rounded corners, holding the
 * amount, the tip, an optional second tip and a button. Call setFrom and setData before show;
 * without setData, a freshly constructed GoldRewardViewInfo supplies the text. Each show creates a
 * new Dialog and replaces the one held in the dialog field.
 */
package com.torbedor.incentive.redpackage.goldegg.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldRewardViewInfo

/**
 * The "+N 恭喜获得" dialog after a gold-egg claim; its button closes it.
 */
class GoldRewardView(private val activity: Activity) {
    private var from: String? = null
    private var info: GoldRewardViewInfo? = null
    private var dialog: Dialog? = null

    fun setFrom(from: String) {
        this.from = from
    }

    fun setData(info: GoldRewardViewInfo) {
        this.info = info
    }

    fun show() {
        // A finishing activity can no longer host a new dialog window, so nothing is built in that
        // case.
        if (activity.isFinishing) return
        val data = info ?: GoldRewardViewInfo()
        val density = activity.resources.displayMetrics.density
        // Converts dp to pixels, rounding to the nearest pixel: at density 2.625, dp(20) is 52.5 +
        // 0.5 = 53.
        fun dp(v: Int) = (v * density + 0.5f).toInt()

        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(24), dp(20), dp(24), dp(20))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(16).toFloat()
            }
            // Stores the caller's source string on the root view; nothing in this class reads it
            // back.
            tag = from
        }
        root.addView(text(data.rewardAmount, 32f, "#FFFF4A3D"))
        root.addView(text(data.rewardTips, 16f, "#FF222222"))
        // text() would hide an empty tip anyway; this check keeps the view from being added at
        // all.
        if (!data.rewardTips2.isNullOrEmpty()) {
            root.addView(text(data.rewardTips2, 12f, "#FF888888"))
        }
        // Only a null label falls back to "我知道了". An empty label makes text() hide the button, and
        // the dialog can then be closed only by touching outside it.
        val button = text(data.watchAdText ?: "我知道了", 15f, "#FFFFFFFF").apply {
            setPadding(dp(32), dp(10), dp(32), dp(10))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FFFF4A3D"))
                cornerRadius = dp(20).toFloat()
            }
        }
        root.addView(button, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(16) })

        // FEATURE_NO_TITLE is requested before setContentView, as Android requires. The
        // transparent window background lets the card's rounded corners show.
        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(true)
        }
        // The listener reads the dialog field when it is clicked, so it closes the dialog created
        // just above.
        button.setOnClickListener { dialog?.dismiss() }
        dialog?.show()
    }

    /**
     * Colors are #AARRGGBB strings and sizes are in sp; a null or empty value gives a GONE view.
     */
    private fun text(value: String?, sizeSp: Float, color: String): TextView {
        return TextView(activity).apply {
            text = value ?: ""
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor(color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
