/*
 * Caches a forward-loaded page on the main thread and refreshes dialog data; the feed list itself
 * is left alone.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.vod.scene.data.model.VideoModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 Main 上处理加载更多的结果。
 */
internal suspend fun EpisodesDetailsFeedViewModel.handleLoadMoreResult(result: Pair<List<VideoModel>, Long>?) {
    withContext(Dispatchers.Main) {
        result?.first?.let { list ->
            if (list.isNotEmpty()) {
                // A missing order falls back to 1, which files the page under key 0.
                val order = list.first().collectionInfo?.order ?: 1
                pageData[(order - 1) / pageSize] = list as ArrayList<VideoModel>
                refreshDialogData()
            }
        }
    }
}
