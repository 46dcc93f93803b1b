package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.mine

/**
 * Same history call as the start variant; the model must be non-null here.
 */
suspend fun addStopPlayHistory(videoModel: VideoModel) {
    mine().addVideoHistory(videoModel)
}
