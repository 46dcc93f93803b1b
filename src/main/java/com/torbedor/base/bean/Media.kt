package com.torbedor.base.bean

import com.torbedor.shortplay.player.bean.EpisodesVideoInfo

/**
 * 剧集列表中的一项
 */
data class Media(
    val video_info: EpisodesVideoInfo? = null,
    val author_info: AuthorInfo? = null
)
