/*
 * Shows a watch-history video feed through BaseRedPackAndAdFragment. The view model gets the
 * arguments and scene view before the base setup runs, and afterwards reads collection_type, which
 * defaults to -1 when it is absent.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.View
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.viewmodel.HistoryVideoFeedViewModel

/**
 * 观看历史feed流
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/historyVideoFeed")
class HistoryVideoFeedFragment : BaseRedPackAndAdFragment<HistoryVideoFeedViewModel>() {

    override fun delayLoadData(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel?.initParams(arguments, videoSceneview)
        super.onViewCreated(view, savedInstanceState)
        mViewModel?.collectionType = arguments?.getInt("collection_type", -1) ?: -1
    }
}
