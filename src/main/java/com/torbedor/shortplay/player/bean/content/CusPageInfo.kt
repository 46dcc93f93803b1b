package com.torbedor.shortplay.player.bean.content

/**
 * 书城分页信息
 */
class CusPageInfo
