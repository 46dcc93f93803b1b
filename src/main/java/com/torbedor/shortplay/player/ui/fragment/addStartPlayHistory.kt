package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.mine

/**
 * Unlike addPausePlayHistory it takes a non-null model.
 */
suspend fun addStartPlayHistory(model: VideoModel) {
    mine().addVideoHistory(model)
}
