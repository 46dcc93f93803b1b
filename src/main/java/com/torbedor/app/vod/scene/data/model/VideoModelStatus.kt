package com.torbedor.app.vod.scene.data.model

fun isCollected(video: VideoModel): Boolean {
    return video.collect?.collected == true
}

fun isLiked(video: VideoModel): Boolean {
    return video.favor?.liked == true
}
