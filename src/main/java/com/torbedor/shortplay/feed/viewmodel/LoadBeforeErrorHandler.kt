/*
 * Turns a failed backward page load into an error event on the main thread, clearing the loading
 * flag so a later backward load can start.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.net.api.HttpException
import com.torbedor.shortplay.player.data.RequestEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 Main 上处理向前加载的异常。
 */
internal suspend fun EpisodesDetailsFeedViewModel.handleLoadBeforeError(e: Throwable) {
    withContext(Dispatchers.Main) {
        loadBeforeing = false
        // HTTP failures report their status code; any other throwable reports -1.
        val code = if (e is HttpException) e.code else -1
        val msg = e.message ?: ""
        _mLoadMoreEvent.value = RequestEvent.Error(true, code, msg, e as? Exception)
    }
}
