package com.torbedor.shortplay.player.bean.content

import com.torbedor.base.bean.SocializeInfo

/**
 * 分区中的一部短剧；collection_type 为 "1" 表示短剧合集
 */
data class CusShortPlay(
    val collection_code: String? = null,
    val collection_type: String? = null,
    val category_name: String? = null,
    val collection_title: String? = null,
    val collection_cover: String? = null,
    val collection_desc: String? = null,
    val video_count: Int? = null,
    val socialize_info: SocializeInfo? = null
)
