package com.torbedor.shortplay.player.bean.content

/**
 * 书城频道导航接口的返回
 */
data class CusChannelModel(
    val list: List<CusChannelItemModel?>? = null
)
