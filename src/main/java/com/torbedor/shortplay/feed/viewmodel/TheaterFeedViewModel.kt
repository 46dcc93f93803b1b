/*
 * Feeds the immersive channel list. getQueryParams builds a page-1 query for a channel key from
 * getChannel, and getVideoItems sends it to the repository's theater-list call without a
 * no-more-data flag.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.host.api.host
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

/**
 * 沉浸式feed流ViewModel
 */
class TheaterFeedViewModel : AbsFeedViewModel() {

    // 视频列表数据请求仓库
    override val feedRepository = FeedRepository("/bookstore/local/visual/channel/list")

    private fun getChannel(): String {
        // Two checks pick one of four keys. For example, host().dg == 3 with review on gives
        // RELEASE_PRIVACY, while any other value with review off gives SANDBOX. Both checks run on
        // each query, so a change in review state applies to the next request.
        return if (host().dg == 3) {
            if (ChannelConfigManager.isInReviewing()) {
                THEATER_CHANNEL_RELEASE_PRIVACY
            } else {
                THEATER_CHANNEL_RELEASE
            }
        } else {
            if (ChannelConfigManager.isInReviewing()) {
                THEATER_CHANNEL_SANDBOX_PRIVACY
            } else {
                THEATER_CHANNEL_SANDBOX
            }
        }

    }


    override fun getQueryParams(isRefresh: Boolean): Map<String, String> {
        val params = HashMap<String, String>()
        params["key"] = getChannel()
        // The page stays "1" and isRefresh is not read, so refresh and load-more send the same
        // query.
        params["page"] = "1"
        return params
    }

    override suspend fun getVideoItems(isRefresh: Boolean): Pair<List<VideoModel>, Long>? {
        return feedRepository.getTheaterVideoItems(getQueryParams(isRefresh))
    }

    companion object {
        // 沉浸式频道id
        private const val THEATER_CHANNEL_RELEASE = "channel_3a22c730"
        private const val THEATER_CHANNEL_RELEASE_PRIVACY = "channel_7673f395"
        private const val THEATER_CHANNEL_SANDBOX = "channel_a141b012"
        private const val THEATER_CHANNEL_SANDBOX_PRIVACY = "channel_c43a69fd"
    }
}
