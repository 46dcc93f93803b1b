/*
 * Feed fragment that hands its arguments and video scene view to its view model, then asks the
 * base class to defer loading data.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.View
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.viewmodel.CollectFeedViewModel

/**
 * 收藏流穿透
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/collectFeed")
class CollectFeedFragment : BaseRedPackAndAdFragment<CollectFeedViewModel>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before super so the view model has its parameters when base setup runs.
        mViewModel?.initParams(arguments, videoSceneview)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun delayLoadData(): Boolean = true
}
