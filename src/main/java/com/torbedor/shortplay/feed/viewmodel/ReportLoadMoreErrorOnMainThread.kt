/*
 * Moves to the main dispatcher before reporting a load-more error.
 */
package com.torbedor.shortplay.feed.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun EpisodesDetailsFeedViewModel.reportLoadMoreErrorOnMainThread(
    e: Throwable,
    isRefresh: Boolean
) {
    // reportLoadMoreError sets LiveData.value, which must run on the main thread.
    withContext(Dispatchers.Main) {
        reportLoadMoreError(e, isRefresh)
    }
}
