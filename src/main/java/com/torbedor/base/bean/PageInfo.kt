package com.torbedor.base.bean

/**
 * 列表分页信息
 */
data class PageInfo(
    val cursor: Long? = null,
    val size: Int? = null
)
