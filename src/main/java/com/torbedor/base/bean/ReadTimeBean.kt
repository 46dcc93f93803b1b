package com.torbedor.base.bean

/**
 * 某天的阅读（观看）时长
 *
 * @param date 日期，yyyy-MM-dd
 * @param readTime 时长，毫秒
 */
data class ReadTimeBean(
    val date: String = "",
    val readTime: Long = 0L
)
