package com.torbedor.base.observer

import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * 一次点赞或收藏的变化
 *
 * @param likeOrCollect 1 点赞，2 收藏
 * @param handleType 1 为用户操作
 */
data class LikeOrCollectObservableBean(
    val videoItem: VideoModel?,
    val likeOrCollect: Int,
    val handleType: Int
)
