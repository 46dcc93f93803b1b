/*
 * Shows a centered failure toast on the main thread; the error itself is not inspected.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 Main 上处理加载更多的异常。
 */
internal suspend fun EpisodesDetailsFeedViewModel.handleLoadMoreError() {
    withContext(Dispatchers.Main) {
        ToastUtil.centerShow("数据获取失败")
    }
}
