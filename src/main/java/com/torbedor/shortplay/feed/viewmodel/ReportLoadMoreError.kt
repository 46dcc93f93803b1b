/*
 * Turns a load failure into an error event on the load-more LiveData.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.net.api.HttpException
import com.torbedor.shortplay.player.data.RequestEvent

internal fun EpisodesDetailsFeedViewModel.reportLoadMoreError(
    e: Throwable,
    isRefresh: Boolean
) {
    // The code is the HttpException's code, or -1 for any other throwable; the last field is null
    // when the throwable is not an Exception.
    _mLoadMoreEvent.value =
        RequestEvent.Error(
            isRefresh,
            (e as? HttpException)?.code ?: -1,
            e.message ?: "",
            e as? Exception
        )
}
