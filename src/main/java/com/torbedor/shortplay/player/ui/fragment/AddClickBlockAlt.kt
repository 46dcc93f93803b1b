package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.player.block.VideoInfoClickBlock

/**
 * Module-internal copy of AddClickBlock that creates a new block on each call.
 */
internal val AddClickBlockAlt = { blockManager: BlockManager ->
    blockManager.addBlock(VideoInfoClickBlock())
}
