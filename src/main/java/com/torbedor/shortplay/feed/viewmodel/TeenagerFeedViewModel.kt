/*
 * Feeds the teenager-mode channel list. Each query asks for page 1 of a channel key chosen by
 * host().dg, and getVideoItems hands that query plus noMoreData to the repository's theater-list
 * call.
 */
package com.torbedor.shortplay.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.torbedor.app.host.api.host
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

class TeenagerFeedViewModel : AbsFeedViewModel() {
    override val feedRepository = FeedRepository("/bookstore/local/visual/channel/list")

    private fun getChannel(): String {
        // A value of 3 picks the release key; any other value picks the sandbox key.
        return if (host().dg == 3) THEATER_CHANNEL_RELEASE else THEATER_CHANNEL_SANDBOX
    }


    override fun getQueryParams(isRefresh: Boolean): Map<String, String> {
        val params = HashMap<String, String>()
        params["key"] = getChannel()
        params["page"] = "1"
        return params
    }

    /**
     * Never written in this class; it is only passed to the repository in getVideoItems.
     */
    val noMoreData = MutableLiveData<Boolean>()

    override suspend fun getVideoItems(isRefresh: Boolean): Pair<List<VideoModel>, Long>? {
        return feedRepository.getTheaterVideoItems(getQueryParams(isRefresh), noMoreData)
    }

    companion object {
        // 青少年模式沉浸式频道id
        private const val THEATER_CHANNEL_RELEASE = "channel_2170558e"
        private const val THEATER_CHANNEL_SANDBOX = "channel_6f20a1fe"
    }
}
