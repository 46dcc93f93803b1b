/*
 * Builds history feed requests with an offset, the page number, a fixed history feed type and a
 * caller-set collection type.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

class HistoryVideoFeedViewModel : AbsFeedViewModel() {
    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        val queryParams: HashMap<String, String> = HashMap()
        // A null dataList gives null from the safe call, and toString() turns that into the text
        // "null".
        queryParams["offset"] = dataList?.size.toString()
        queryParams["page"] = page.toString()
        queryParams["feed_type"] = "history"
        queryParams["collection_type"] = collectionType.toString()
        return queryParams
    }

    override val feedRepository: FeedRepository = FeedRepository("/bookstore/history_lit")

    /**
     * Sent as collection_type on every request; stays -1 until a caller changes it.
     */
    var collectionType = -1
}
