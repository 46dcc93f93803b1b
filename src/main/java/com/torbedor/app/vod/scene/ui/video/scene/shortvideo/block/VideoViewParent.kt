/*
 * Supplies this block group's view: a black FrameLayout filling its parent. The context comes from
 * the parent view, else from the block's own context; when neither exists, no view is made and
 * null is returned.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torbedor.app.view.block.BlockGroup

/**
 * The video layer: the VideoView with the cover image over it.
 */
class VideoViewParent : BlockGroup() {
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
