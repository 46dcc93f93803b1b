/*
 * Shows the record number as the base block does, then sets its bottom margin to 6 dp when the
 * layout params support margins.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.view.ViewGroup
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.RecordNumberBlock
import com.torbedor.utils.extension.dp

class SuKanRecordNumberBlock : RecordNumberBlock() {
    override fun setRecordNumber() {
        super.setRecordNumber()
        (getView()?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 6.dp.toInt()
    }
}
