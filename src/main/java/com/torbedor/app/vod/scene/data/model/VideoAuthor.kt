package com.torbedor.app.vod.scene.data.model

/**
 * 视频作者；followed 为当前用户是否已关注
 */
class VideoAuthor(
    val authorCode: String?,
    val authorName: String?,
    val authorAvatar: String?,
    var followed: Boolean
)
