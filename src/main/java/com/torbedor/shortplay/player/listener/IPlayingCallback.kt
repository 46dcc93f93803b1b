package com.torbedor.shortplay.player.listener

import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * What a feed page hears about the playing item, from bind to completion or error.
 */
interface IPlayingCallback {
    fun onViewItemBind(item: VideoModel?)

    fun onStartPlay(item: VideoModel?, progress: Long, duration: Long)

    fun onFirstFramePrepare(item: VideoModel?)

    fun onProgress(item: VideoModel?, progress: Long)

    fun onStopPlay(item: VideoModel?, progress: Long)

    fun onCompletion(item: VideoModel?, progress: Long)

    fun onPausePlay(item: VideoModel?, progress: Long)

    fun onError(what: Int, msg: String)
}
