/*
 * Works feed of one author: a paged request to the media list path, keyed by the base view model's
 * authorCode.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

/**
 * 用户作品流；author_code 为空时为当前用户自己的作品
 */
class UserFeedViewModel : AbsFeedViewModel() {
    override val feedRepository: FeedRepository = FeedRepository("/video/client/media/list")

    /**
     * author_code is always sent, even when empty.
     */
    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        return hashMapOf(
            "author_code" to authorCode,
            "page" to page.toString(),
            "size" to pageSize.toString()
        )
    }
}
