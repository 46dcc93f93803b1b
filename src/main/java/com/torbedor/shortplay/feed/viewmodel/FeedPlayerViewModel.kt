/*
 * Holds per-fragment feed player state: string-keyed maps for follow, like and collect changes,
 * plus LiveData signals for playback pause and resume, seekbar drags, item updates, page selection
 * and visitor-mode actions. Callers reach it through the companion lookup, which scopes the
 * instance to a feed fragment so observers in that fragment share the same signals.
 */
package com.torbedor.shortplay.feed.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.player.provider.FeedFragmentManager
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment

class FeedPlayerViewModel : ViewModel() {

    val followChangeMap: HashMap<String, Boolean> = HashMap()
    val likeChangeMap: HashMap<String, VideoModel> = HashMap()
    val collectChangeMap: HashMap<String, VideoModel> = HashMap()

    val pausePlay = MutableLiveData<Boolean>()
    val resumePlay = MutableLiveData<Boolean>()

    val seekbarDrag = MutableLiveData<Boolean>()

    val notifyItem = MutableLiveData<Pair<VideoModel, Int>>()

    val onPageSelected = MutableLiveData<Int>()

    val visitorModeAction = MutableLiveData<Boolean>()

    companion object {
        // Yields null unless the argument is a BaseFeedFragment that is currently added; a null
        // argument also yields null.
        private fun getFeedPlayerViewModel(fragment: Fragment? = null) =
            if (fragment is BaseFeedFragment<*> && fragment.isAdded) {
                try {
                    ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(
                        FeedPlayerViewModel::class.java
                    )
                } catch (e: Exception) {
                    // Any exception from the provider lookup becomes null, so getViewModel can
                    // fall back instead of crashing.
                    null
                }
            } else {
                null
            }

        // Tries the given fragment first and falls back to FeedFragmentManager's top feed
        // fragment; the result can still be null if neither qualifies.
        fun getViewModel(feedFragment: BaseFeedFragment<*>? = null) =
            getFeedPlayerViewModel(feedFragment) ?: getFeedPlayerViewModel(FeedFragmentManager.getTopFeedFragment())
    }
}
