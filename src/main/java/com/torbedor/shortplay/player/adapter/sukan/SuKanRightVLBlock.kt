/*
 * Holds the right-hand vertical block's bottom margin at 63 dp rather than using any margin passed
 * in from outside.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.RightVLBlock
import com.torbedor.utils.extension.dp

class SuKanRightVLBlock : RightVLBlock() {
    /**
     * Left empty so margins requested by callers are ignored and the fixed 63 dp value stays.
     */
    override fun setBottomMargin(bottomMargin: Int) {
    }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        return super.onCreateView(inflater, parent).apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                63.dp.toInt()
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        // Reapplies 63 dp on each true view_holder_bind event, so every bind ends with that
        // margin; false events change nothing.
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) {
                (getView()?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                    63.dp.toInt()
            }
        }
    }
}
