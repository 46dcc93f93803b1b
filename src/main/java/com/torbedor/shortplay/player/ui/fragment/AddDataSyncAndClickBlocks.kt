/*
 * Adds a data sync block and then a video info click block to the given manager.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.player.block.DataSyncBlock
import com.torbedor.shortplay.player.block.VideoInfoClickBlock

val AddDataSyncAndClickBlocks: (BlockManager) -> Unit = { blockManager ->
    blockManager.addBlock(DataSyncBlock())
    blockManager.addBlock(VideoInfoClickBlock())
}
