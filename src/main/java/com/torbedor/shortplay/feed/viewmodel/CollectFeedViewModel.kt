/*
 * Collect feed: a paged list request to the shared history path, told apart from the like feed
 * only by feed_type "collect".
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

/**
 * 收藏视频流
 */
class CollectFeedViewModel : AbsFeedViewModel() {
    override val feedRepository: FeedRepository = FeedRepository("/bookstore/history_lit")

    /**
     * isRefresh is ignored; the base view model's page and pageSize decide which page is asked
     * for.
     */
    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        val queryParams = HashMap<String, String>()
        queryParams["page"] = page.toString()
        queryParams["size"] = pageSize.toString()
        queryParams["feed_type"] = "collect"
        return queryParams
    }
}
