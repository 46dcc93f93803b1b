/*
 * Builds follow-list feed requests, sending the base class's current page and pageSize through a
 * FeedRepository bound to the follow-list path.
 */
package com.torbedor.shortplay.feed.viewmodel

import android.util.Log

import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

class FollowFeedViewModel:AbsFeedViewModel() {
    /**
     * isRefresh is not read; both values come from base-class state at call time.
     */
    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        val queryParams = HashMap<String, String>()
        Log.e("FollowFeedViewModel","getVideoItems=start="+page)
        queryParams["size"] = pageSize.toString()
        queryParams["page"] = page.toString()
        return queryParams
    }

    override val feedRepository: FeedRepository = FeedRepository("/video/client/social/follow_list")

}
