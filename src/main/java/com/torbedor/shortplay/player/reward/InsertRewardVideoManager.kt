package com.torbedor.shortplay.player.reward

import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView

/**
 * The reward video shown from a mid-feed reward page: while it plays the feed is left; back on the
 * feed with the reward pending, the pager moves past the reward page.
 */
class InsertRewardVideoManager {
    private var sceneView: ShortVideoSceneView? = null
    private var currentPosition = -1
    private var pendingRewardPosition = -1

    fun setVideoSceneView(sceneView: ShortVideoSceneView) {
        this.sceneView = sceneView
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /** The reward video starts for the page now selected; it is pending until the feed is back. */
    fun insertRewardVideo() {
        pendingRewardPosition = currentPosition
    }

    fun processRewardVideoFinishIfNeed() {
        val rewardPosition = pendingRewardPosition
        if (rewardPosition < 0) return
        pendingRewardPosition = -1
        val pageView = sceneView?.pageView() ?: return
        if (pageView.viewPager().currentItem != rewardPosition) return
        val next = rewardPosition + 1
        if (next < pageView.getAdapter().itemCount) {
            pageView.swipeToSpecifiedVideo(next, true)
        }
    }
}
