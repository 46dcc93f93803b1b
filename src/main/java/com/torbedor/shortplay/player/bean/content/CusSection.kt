package com.torbedor.shortplay.player.bean.content

/**
 * 频道中的一个分区
 */
data class CusSection(
    var shortPlayerList: List<CusShortPlay?>? = null
)
