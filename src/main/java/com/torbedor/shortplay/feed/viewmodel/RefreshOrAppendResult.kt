/*
 * Applies a loaded page: a refresh goes to refreshResult. A load-more clears the loading flag,
 * appends the items, requests video URLs and posts success.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.player.data.RequestEvent

internal fun EpisodesDetailsFeedViewModel.refreshOrAppendResult(
    isRefresh: Boolean,
    data: Pair<List<VideoModel>, Long>?
) {
    if (isRefresh) {
        refreshResult(data)
    } else {
        loadMoreing = false
        loadMoreResult(data)
        // Covers indices 0 to size minus 1; a null or empty list gives an end index of -1.
        getVideoUrl(data?.first, 0, (data?.first?.size ?: 0) - 1, false)
        // More pages are signalled only for a full page, e.g. pageSize 10 with 10 items; 7 items
        // gives false.
        _mLoadMoreEvent.value =
            RequestEvent.Success(false, data?.first?.size == pageSize)
    }
}
