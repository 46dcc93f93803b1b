/*
 * Pages through one author's works via a FeedRepository on the media-list endpoint, and can also
 * fetch earlier pages for the front of the feed. Forward requests use the inherited page counter.
 * loadBefore requests beforePage instead, posts the result to loadBefore and prepends any
 * non-empty items.
 */
package com.torbedor.shortplay.feed.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository

class AuthorWorkFeedViewModel : AbsFeedViewModel() {
    override val feedRepository = FeedRepository("/video/client/media/list")
    val loadBefore = MutableLiveData<List<VideoModel>>()
    /**
     * loadBefore runs only while this is above zero, so the default -1 turns off backward loads
     * until it is set.
     */
    var beforePage = -1
    /**
     * Set when a backward request starts; only its error callback clears it.
     */
    var loadBeforeing = false

    private fun getBeforeQueryParams(): Map<String, String> {
        return hashMapOf(
            "author_code" to authorCode,
            "page" to beforePage.toString(),
            "size" to pageSize.toString()
        ).also {
            Log.e("AuthorWorkFeedViewModel", "author_code:$authorCode,page:$page")
        }
    }

    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        return hashMapOf(
            "author_code" to authorCode,
            "page" to page.toString(),
            "size" to pageSize.toString()
        ).also {
            Log.e("AuthorWorkFeedViewModel", "author_code:$authorCode,page:$page")
        }
    }

    // Loads the page before the current one and prepends its items to the feed.
    fun loadBefore() {
        Log.e("kmorrow", "loadBefore=$loadBeforeing,beforePage=$beforePage")
        if (beforePage > 0 && !loadBeforeing) {
            loadBeforeing = true
            launch(block = {
                feedRepository.getVideoItems(getBeforeQueryParams())
            }, complete = {
                if (it != null && (it.first?.size ?: 0) > 0) {
                    // Steps back only after a non-empty page: if page 3 returns items, the next
                    // call asks for page 2.
                    beforePage -= 1
                }
                loadBefore.postValue(it?.first)
                it?.first?.apply {
                    if (this.isNotEmpty()) {
                        appendItemsToFront(this)
                    }
                }
            }, error = {
                loadBeforeing = false
            })
        }
    }
}
