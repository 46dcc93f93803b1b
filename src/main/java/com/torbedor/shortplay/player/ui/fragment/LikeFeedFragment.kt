/*
 * Shows a liked-video feed through BaseRedPackAndAdFragment; onViewCreated hands the arguments and
 * scene view to the view model before the base class sets up the view.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.View
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.viewmodel.LikeFeedViewModel

/**
 * 喜欢feed流
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/likeFeed")
class LikeFeedFragment : BaseRedPackAndAdFragment<LikeFeedViewModel>() {

    override fun delayLoadData(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel?.initParams(arguments, videoSceneview)
        super.onViewCreated(view, savedInstanceState)
    }
}
