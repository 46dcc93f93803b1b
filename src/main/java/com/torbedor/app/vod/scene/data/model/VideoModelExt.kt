/*
 * Helpers over a VideoModel's extra map and its like, collect and follow states.
 */
package com.torbedor.app.vod.scene.data.model

import com.torbedor.base.bean.formatCount

/** 读取附加数据，不存在或类型不符时返回默认值 */
@Suppress("UNCHECKED_CAST")
fun <T> VideoModel.getExtraData(key: String, default: T): T {
    return extraInfo[key] as? T ?: default
}

fun VideoModel.putExtraData(key: String, value: Any?) {
    extraInfo[key] = value
}

val VideoModel.isCollected: Boolean
    get() = collect?.collected == true

val VideoModel.isLiked: Boolean
    get() = favor?.liked == true

/** 是否已关注作者；没有作者信息时为 null */
fun VideoModel.isFollowed(): Boolean? {
    return videoAuthor?.followed
}

/** 点赞数的展示文本，未知时为 null */
val VideoModel.likeCount: String?
    get() {
        // A missing favor and an unknown count both end up negative here, so either gives null.
        // Any count of zero or more is formatted.
        val count = favor?.count ?: -1
        if (count < 0) return null
        return formatCount(count)
    }
