/*
 * Moves to the main dispatcher before applying a refresh or load-more result.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.vod.scene.data.model.VideoModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun EpisodesDetailsFeedViewModel.refreshOrAppendOnMainThread(
    isRefresh: Boolean,
    pair: Pair<List<VideoModel>, Long>?
) {
    // refreshOrAppendResult sets LiveData through value, which must happen on the main thread.
    withContext(Dispatchers.Main) {
        refreshOrAppendResult(isRefresh, pair)
    }
}
