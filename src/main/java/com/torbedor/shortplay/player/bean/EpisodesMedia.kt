package com.torbedor.shortplay.player.bean

import com.torbedor.base.bean.CollectionInfo
import com.torbedor.base.bean.Media
import com.torbedor.base.bean.PageInfo
import com.torbedor.base.bean.SocializeInfo

/**
 * Every field is optional and defaults to null, so callers must null-check each.
 */
data class EpisodesMedia(
    val video_info: ArrayList<EpisodesVideoInfo>? = null,
    val list: ArrayList<Media>? = null,
    val page: PageInfo? = null,
    val socialize_info: SocializeInfo? = null,
    val collection: CollectionInfo? = null
)
