package com.torbedor.base.bean

/**
 * 社交状态接口的返回
 */
data class VideoSocial(
    val socialize_info: SocializeInfo? = null
)
