package com.torbedor.shortplay.player.bean.content

/**
 * 书城频道内容接口的返回
 */
data class CusContentStore(
    val section: List<CusSection?>? = null
)
