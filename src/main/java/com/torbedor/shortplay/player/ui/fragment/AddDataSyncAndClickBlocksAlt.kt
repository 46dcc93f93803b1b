package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.player.block.DataSyncBlock
import com.torbedor.shortplay.player.block.VideoInfoClickBlock

/**
 * Same blocks in the same order as AddDataSyncAndClickBlocks, but visible only within this module.
 */
internal val AddDataSyncAndClickBlocksAlt = { blockManager: BlockManager ->
    blockManager.addBlock(DataSyncBlock());
    blockManager.addBlock(VideoInfoClickBlock())
}
