/*
 * Three request states; Success and Error both carry isRefresh, so an observer can tell a refresh
 * from a next-page load.
 */
package com.torbedor.shortplay.player.data

import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * 列表请求的状态事件
 */
sealed class RequestEvent {
    class Loading(val msg: String) : RequestEvent()

    /**
     * 请求成功；hasNext 表示还有更多
     */
    class Success(val isRefresh: Boolean, val hasNext: Boolean, result: List<VideoModel>? = null) : RequestEvent() {
        /**
         * Exposes the constructor's result; it is null when none was given.
         */
        val videoModels: List<VideoModel>? = result
    }

    class Error(val isRefresh: Boolean, val code: Int, val msg: String, val exception: Exception? = null) : RequestEvent()
}
