/*
 * Shows an author's video feed in a pager that can also load earlier pages above the current one.
 * On view creation it passes the arguments to the view model, sets the previous page from the
 * top-page argument and observes backward-load results to clear the loading flag and fetch video
 * URLs. Each page change records the position, so scrolling up onto index 3 asks for the earlier
 * page.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.View

import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.viewmodel.AuthorWorkFeedViewModel

@Route(path = "/player/authorWorkVideoFeed")
@Module("pluginwebdiff_feed_sukan_eva")
class AuthorWorkFeedFragment : BaseRedPackAndAdFragment<AuthorWorkFeedViewModel>() {

    companion object {
        const val AUTHOR_CODE = "author_code"
        const val COLLECTION_TYPE = "collection_type"

        /**
         * 上次加载到的数据信息
         */
        const val FEED_NOW_INDEX = "feed_now_index"
        const val FEED_PAGE = "feed_page"
        const val FEED_PAGE_SIZE = "feed_page_size"
        const val FEED_CURSOR = "feed_cursor"
        const val FEED_LIST_DATA = "feed_list_data"

        const val FEED_TOP_PAGE = "feed_top_page"
    }

    /**
     * Starts at -1 so the first selection never counts as scrolling upward.
     */
    var currentPosition = -1

    override fun delayLoadData() = true

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Scrolling back up to the fourth item triggers loading of the previous page
        if (position == 3 && currentPosition > position) {
            mViewModel?.loadBefore()
        }
        currentPosition = position
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel?.initParams(arguments, videoSceneview)
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // A top page of 2 gives beforePage 1; with no argument it is -1, so no earlier page is
            // loaded below.
            mViewModel?.beforePage = (getInt(FEED_TOP_PAGE, 0) - 1)
        }
        mViewModel?.loadBefore?.observe(viewLifecycleOwner) {
            mViewModel?.loadBeforeing = false
            // Passes the list's last index, or -1 when the result is null.
            mViewModel?.getVideoUrl(it, (it?.size ?: 0) - 1, 0, true)
        }
        if ((mViewModel?.beforePage ?: -1) >= 0) {
            // When the initial index is 3 or less, the earlier page is loaded right away.
            if ((mViewModel?.initIndex ?: 0) <= 3) {
                mViewModel?.loadBefore()
            }
        }
    }
}
