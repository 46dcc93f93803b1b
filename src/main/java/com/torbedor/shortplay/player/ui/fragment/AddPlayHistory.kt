/*
 * Saves a video to the play history through mine(); null input is skipped.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.mine

suspend fun addPlayHistory(videoModel: VideoModel?) {
    videoModel?.let {
        mine().addVideoHistory(it)
    }
}
