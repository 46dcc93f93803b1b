package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.itemdelegate

import androidx.fragment.app.Fragment
import com.torbedor.app.view.block.BlockManager

/**
 * The video page used in teenager mode; it builds its items like [ShortVideoDaishuDelegate].
 */
open class TeenagerModeDelegate(
    fragment: Fragment?,
    parentBlockManager: BlockManager?,
    block: (BlockManager) -> Unit = {}
) : ShortVideoDaishuDelegate(fragment, parentBlockManager, block)
