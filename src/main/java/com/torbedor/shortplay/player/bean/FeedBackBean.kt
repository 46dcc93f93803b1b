package com.torbedor.shortplay.player.bean

/**
 * 相似视频配置接口的返回
 */
data class FeedBackBean(
    val video_feed_related: FeedBackConfigBean = FeedBackConfigBean()
)
