package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.torbedor.app.view.block.BlockGroup

/**
 * The overlay over the video: a column at the bottom (right buttons, filing number, name row,
 * seek row) and centred hints (speed-up, pause, loading). A child whose layout params are
 * FrameLayout params is a centred hint; every other child goes into the bottom column in add order.
 */
class PlayerInfoVLBlock : BlockGroup() {
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return OverlayLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private class OverlayLayout(context: Context) : FrameLayout(context) {
        private val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM
        }

        init {
            super.addView(
                column, -1,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        }

        override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
            if (params is FrameLayout.LayoutParams) {
                super.addView(child, index, params)
            } else {
                column.addView(child, index, params)
            }
        }
    }
}
