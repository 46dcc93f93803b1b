/*
 * Registers a video info click block with the given block manager.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.player.block.VideoInfoClickBlock

val AddClickBlock: (BlockManager) -> Unit = { blockManager ->
    blockManager.addBlock(VideoInfoClickBlock())
}
