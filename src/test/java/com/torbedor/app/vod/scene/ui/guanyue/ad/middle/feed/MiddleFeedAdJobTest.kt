package com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed

import android.os.Bundle
import com.torbedor.ad.api.AdProxy
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.AdMiddleFeedData
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: mid-feed ads in a coin feed. */
@RunWith(RobolectricTestRunner::class)
class MiddleFeedAdJobTest {

    @After
    fun tearDown() = FeedTestHost.reset()

    private fun items(f: BaseFeedFragment<*>) = f.videoSceneview!!.pageView().getAdapter().items

    @Test
    fun anAdPageFollowsTheSelectedVideoAndIsExposedWhenSelected() {
        val f = FeedTestHost.open("/player/recommendFeed") { AdProxy.setPlaceholderAds(true) }
        val ad = items(f)[1] as AdMiddleFeedData
        assertFalse(ad.hasExpose)
        FeedTestHost.select(f, 1)
        assertTrue(ad.hasExpose)
        assertFalse(items(f).zipWithNext().any { (a, b) -> a is AdMiddleFeedData && b is AdMiddleFeedData })
    }

    @Test
    fun aListFeedOpenedAtItsLastEntryGetsAtMostOneAd() {
        val cached = (1..5).mapTo(ArrayList()) { VideoModel(vid = "v$it", title = "v$it", duration = 30) }
        val f = FeedTestHost.open("/player/authorWorkVideoFeed", args = Bundle().apply {
            putString("author_code", "au1")
            putInt("feed_now_index", 4)
        }) {
            AdProxy.setPlaceholderAds(true)
            FeedTestHost.mine.cachedVideoListData = cached
        }
        FeedTestHost.idle(5)
        assertTrue(items(f).count { it is AdMiddleFeedData } <= 1)
        assertEquals("v5", f.getCurrentPlayVideoData()?.vid)
    }

    @Test
    fun withoutAnAdManagerTheFeedIsUnchanged() {
        val f = FeedTestHost.open("/player/recommendFeed")
        FeedTestHost.select(f, 1)
        assertEquals(10, items(f).size)
        assertTrue(items(f).none { it is AdMiddleFeedData })
    }
}
