package com.torbedor.shortplay.player.bean.content

/**
 * 一个频道 tab
 */
data class CusChannelItemModel(
    val key: String? = null,
    val title: String? = null,
    val url: String? = null,
    val icon: String? = null,
    val cateIds: String? = null
)
