package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode

import androidx.lifecycle.LiveData

/**
 * Paged episodes of one collection for the choose-episode panel.
 */
interface EpisodeDataSource<T> {
    val vodDataSource: LiveData<out List<T>>

    /**
     * Loads the episodes with order [start]..[end] of the collection [playId].
     */
    fun onLoadMore(playId: String, start: Int, end: Int)
}
