package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.content.Context
import com.torbedor.app.view.block.Block
import com.torbedor.app.view.block.BlockManager

/** dp to px with the context's density. */
internal fun Context.dpPx(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/** The feed page's manager an item manager was handed under "parent_block_manager". */
internal fun Block.parentBlockManager(): BlockManager? =
    getData("parent_block_manager", BlockManager::class.java)
