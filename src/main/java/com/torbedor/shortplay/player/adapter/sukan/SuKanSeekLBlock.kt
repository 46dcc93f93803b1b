/*
 * Extends the stock seek block so that, once the parent has built the view, its seek bar sits
 * flush with zero left and right margins.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.SeekLBlock
import com.torbedor.utils.extension.getDp
import com.torbedor.utils.extension.dp

class SuKanSeekLBlock : SeekLBlock() {

    override fun onCreateView(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View {
        val rootView = super.onCreateView(inflater, parent)
        (mediaSeekBar?.layoutParams as? LinearLayout.LayoutParams)?.apply {
            leftMargin = 0.dp
            rightMargin = 0.dp
        }
        return rootView
    }

}
