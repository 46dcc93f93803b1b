package com.torbedor.base.bean

/**
 * 播放地址接口的返回
 */
data class VideoUrl(
    val video_code: String? = null,
    val video_url: String? = null
)
