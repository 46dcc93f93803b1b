package com.torbedor.app.vod.scene.data.model

fun VideoModel.isCollected(): Boolean {
    return collect?.collected == true
}

fun VideoModel.isLiked(): Boolean {
    return favor?.liked == true
}

/** 是否已关注作者；没有作者信息时为 null */
fun VideoModel.isFollowed(): Boolean? {
    return videoAuthor?.followed
}
