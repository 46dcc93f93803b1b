/*
 * Applies a backward page load on the main thread by caching the page, refreshing dialog data,
 * prepending the items, publishing them and requesting their video URLs.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.vod.scene.data.model.VideoModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 Main 上处理向前加载的结果。
 */
internal suspend fun EpisodesDetailsFeedViewModel.handleLoadBeforeResult(result: Pair<List<VideoModel>, Long>?) {
    withContext(Dispatchers.Main) {
        if ((result?.first?.size ?: 0) > 0) {
            // The page cursor moves back only for a non-empty result.
            beforePage--
        }
        loadBeforeing = false
        if (result?.first.isNullOrEmpty()) return@withContext

        // The page key comes from the first episode's order, so with pageSize 30, order 31 gives
        // key 1; a missing order ends handling.
        result.first.firstOrNull()?.collectionInfo?.order?.let { order ->
            val key = (order - 1) / pageSize
            pageData[key] = result.first as ArrayList<VideoModel>
        } ?: return@withContext

        refreshDialogData()
        appendItemsToFront(result.first)
        loadBefore.value = result.first
        getVideoUrl(result.first, result.first.size - 1, 0, true)
    }
}
