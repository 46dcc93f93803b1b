/*
 * Like feed: a paged list request to the same history path as the collect feed, told apart only by
 * feed_type "like".
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

/**
 * 喜欢(点赞)视频流
 */
class LikeFeedViewModel : AbsFeedViewModel() {
    override val feedRepository: FeedRepository = FeedRepository("/bookstore/history_lit")

    /**
     * isRefresh is ignored; page and pageSize come from the base view model.
     */
    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        val queryParams = HashMap<String, String>()
        queryParams["page"] = page.toString()
        queryParams["size"] = pageSize.toString()
        queryParams["feed_type"] = "like"
        return queryParams
    }
}
