/*
 * Fetches the related-video config with a GET to a fixed path under the host, parsed as
 * FeedBackBean; the params are passed through as given.
 */
package com.torbedor.shortplay.feed.viewmodel.repository

import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.shortplay.player.bean.FeedBackBean

/**
 * 相似视频配置仓库
 */
class SimilarConfigRepository {
    suspend fun getSimilarConfig(params: MutableMap<String, String>): FeedBackBean? {
        return http().request(
            REQUEST_ID_SIMILAR_CONFIG,
            http().getHostPath() + "/video/client/recommend/related_config",
            IHttp.RequestBehavior.GET,
            params,
            FeedBackBean::class.java
        )
    }

    companion object {
        private const val REQUEST_ID_SIMILAR_CONFIG = 201211505
    }
}
