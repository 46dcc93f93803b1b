package com.torbedor.shortplay.player.bean

/**
 * 相似视频配置
 *
 * @param num_insert 插入到当前之后第几个位置
 * @param interval_num 两次插入之间的间隔
 * @param duration_watch_time 观看多少秒后触发，单位秒
 */
data class FeedBackConfigBean(
    val num_insert: Int? = null,
    val interval_num: Int? = null,
    val duration_watch_time: Int? = null
)
