package com.torbedor.shortplay.player.ad

import android.os.Bundle
import android.view.View
import com.torbedor.ad.api.AdProxy
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12: the bottom banner of the coin feeds that are not home tabs. */
@RunWith(RobolectricTestRunner::class)
class BottomBannerAdJobTest {

    @After
    fun tearDown() = FeedTestHost.reset()

    @Test
    fun aListFeedShowsTheBannerInTheBottomStrip() {
        val f = FeedTestHost.open("/player/likeFeed", args = Bundle()) {
            AdProxy.setPlaceholderAds(true)
            FeedTestHost.mine.cachedVideoListData = arrayListOf("v1", "v2").mapTo(ArrayList()) { VideoModel(vid = it, title = it, duration = 30) }
        }
        FeedTestHost.select(f, 1)
        assertEquals(View.VISIBLE, f.mRootView!!.findViewById<View>(R.id.fl_bottom_ad).visibility)
        // the page's items make room for the 50 dp banner
        assertTrue(f.videoSceneview!!.blockManager!!.getData("ad_bottom_margin", 0) > 0)
        assertTrue(ExampleHost.track.events.any { it.params.optString("position") == "底部广告区关闭按钮" })
    }

    @Test
    fun homeTabsHideTheBottomStrip() {
        val f = FeedTestHost.open("/player/recommendFeed") { AdProxy.setPlaceholderAds(true) }
        assertEquals(View.GONE, f.mRootView!!.findViewById<View>(R.id.fl_bottom_ad).visibility)
    }
}
