/*
 * Requests a video's play url. VideoUrlRepository and FeedRepository.getVideoUrl both go through
 * requestVideoUrl, a GET to getHostPath() plus the play-url path, parsed as VideoUrl.
 */
package com.torbedor.shortplay.feed.viewmodel.repository

import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.base.bean.VideoUrl

private const val REQUEST_ID_PLAY_URL = 201211502
private const val URL_PLAY_URL = "/video/client/media/play_url"

/**
 * 播放地址仓库
 */
class VideoUrlRepository {
    suspend fun getVideoUrl(videoCode: String?): VideoUrl? {
        return requestVideoUrl(videoCode)
    }
}

/** 按视频 code 请求播放地址 */
internal suspend fun requestVideoUrl(videoCode: String?): VideoUrl? {
    val params = mutableMapOf<String, String?>()
    // The key is set even when videoCode is null; how a null value is sent is left to http().
    params["video_code"] = videoCode
    return http().request(
        REQUEST_ID_PLAY_URL,
        http().getHostPath() + URL_PLAY_URL,
        IHttp.RequestBehavior.GET,
        params,
        VideoUrl::class.java
    )
}
