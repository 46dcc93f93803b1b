/*
 * Builds a wrap-content frame holding one centered white 13sp label on a translucent white
 * background. The label is 30dp tall and pinned to the frame's bottom-right corner with a 12dp
 * right margin.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.sukan

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

/**
 * The pill button at the end of the bottom row; subclasses set its text and action.
 */
open class SKButtonBlock : Block() {
    /**
     * Set only in onCreateView and null until then, so a subclass must check it before setting
     * text or a click action.
     */
    protected var tvBtn: TextView? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        // Converts dp to pixels; at density 3, the 30dp height becomes 90px and the 12dp margin
        // becomes 36px.
        val density = context.resources.displayMetrics.density
        val root = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        tvBtn = TextView(context).apply {
            id = R.id.tv_btn
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 13f
            // ARGB white with alpha 0x4D, which is 77 of 255, or about 30% opaque.
            setBackgroundColor(Color.parseColor("#4DFFFFFF"))
        }
        // The label keeps its own wrap-content width, while its height and margin are fixed here
        // in pixels derived from density.
        root.addView(
            tvBtn,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (30 * density).toInt(), Gravity.END or Gravity.BOTTOM
            ).apply { rightMargin = (12 * density).toInt() }
        )
        return root
    }
}
