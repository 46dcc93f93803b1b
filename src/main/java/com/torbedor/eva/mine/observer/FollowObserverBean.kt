package com.torbedor.eva.mine.observer

/**
 * One follow change: [follow_status] 2 = followed, 1 = not followed, of author [author_code].
 */
data class FollowObserverBean(val follow_status: Int, val author_code: String)
