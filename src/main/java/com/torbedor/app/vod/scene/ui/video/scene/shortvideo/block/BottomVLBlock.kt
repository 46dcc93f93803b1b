package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbedor.app.view.block.BlockGroup

/**
 * A bottom column (name and description) of the reduced item.
 */
class BottomVLBlock : BlockGroup() {
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val side = context.dpPx(12)
            setPadding(side, 0, side, context.dpPx(8))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
