/*
 * Gives this block group a horizontal LinearLayout that spans the full width and is as tall as its
 * content, with children aligned to its bottom edge. The context falls back from the parent view
 * to the block's own, and null is returned when neither exists.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.sukan

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbedor.app.view.block.BlockGroup

/**
 * The horizontal bottom row: the name group on the left, the pill button after it.
 */
class SKBottomHBlock : BlockGroup() {
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.BOTTOM
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
