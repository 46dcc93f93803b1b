package com.torbedor.shortplay.player.data

import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * 列表请求的状态事件
 */
sealed class RequestEvent {
    class Loading(val msg: String) : RequestEvent()

    /**
     * 请求成功；写入方传入的 noMoreData 表示"还有更多"，读取方以 hasNext 读取
     */
    class Success(val isRefresh: Boolean, noMoreData: Boolean, result: List<VideoModel>? = null) : RequestEvent() {
        val hasNext: Boolean = noMoreData
        val videoModels: List<VideoModel>? = result
    }

    class Error(val isRefresh: Boolean, val code: Int, val msg: String, val exception: Exception? = null) : RequestEvent()
}
