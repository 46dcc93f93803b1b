/*
 * Robolectric tests of mid-feed ads in the recommend and author-work feeds, each opened through
 * FeedTestHost, with placeholder ads switched on in the setup block except in the last test, which
 * opens without one. They read the page adapter's items to see where AdMiddleFeedData entries
 * land, move the selection with FeedTestHost.select, and reset the host after each test.
 */
package com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.torbedor.ad.api.AdProxy
import com.torbedor.ad.api.IAdPosManager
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

/** Mid-feed ads in a coin feed. */
@RunWith(RobolectricTestRunner::class)
class MiddleFeedAdJobTest {

    @After
    fun tearDown() = FeedTestHost.reset()

    /**
     * Read fresh on each call, since the list changes while the feed runs.
     */
    private fun items(f: BaseFeedFragment<*>) = f.videoSceneview!!.pageView().getAdapter().items

    @Test
    fun anAdPageFollowsTheSelectedVideoAndIsExposedWhenSelected() {
        val f = FeedTestHost.open("/player/recommendFeed") { AdProxy.setPlaceholderAds(true) }
        // With placeholder ads on, the entry at index 1 is already an ad, not yet exposed.
        val ad = items(f)[1] as AdMiddleFeedData
        assertFalse(ad.hasExpose)
        FeedTestHost.select(f, 1)
        // Selecting the ad's page marks it exposed.
        assertTrue(ad.hasExpose)
        // No two ads may sit next to each other anywhere in the list.
        assertFalse(items(f).zipWithNext().any { (a, b) -> a is AdMiddleFeedData && b is AdMiddleFeedData })
    }

    @Test
    fun anAdFromTheRewardSlotIsARewardVideo() {
        val f = FeedTestHost.open("/player/recommendFeed") { AdProxy.setPlaceholderAds(true) }
        // Videos already asked about get no new ad: back on video 2 its next page is free.
        FeedTestHost.select(f, 2)
        FeedTestHost.select(f, 0)
        FeedTestHost.select(f, 2)
        assertFalse(items(f)[3] is AdMiddleFeedData)
        // The ad SDK answered 2 (a reward video): the reward slot loads its ad.
        val ads = ViewModelProvider(f).get(AdMiddleFeedViewModel::class.java)
        // The reward slot is a private field, so reflection reads it to drive its loadAd directly.
        val rewardSlot = AdMiddleFeedViewModel::class.java.getDeclaredField("middleRewardAdManager").apply { isAccessible = true }
        (rewardSlot.get(ads) as IAdPosManager).loadAd(f.requireActivity(), Bundle().apply { putBoolean("isRewardVideo", true) })
        // Gives the loaded ad time to reach the list before index 3 is read.
        FeedTestHost.idle(1)
        // The ad that fills index 3 must be marked as a reward video.
        assertTrue((items(f)[3] as AdMiddleFeedData).isRewardVideo)
    }

    @Test
    fun aListFeedOpenedAtItsLastEntryGetsAtMostOneAd() {
        // Five cached videos, v1 to v5, used as the list the author feed opens on.
        val cached = (1..5).mapTo(ArrayList()) { VideoModel(vid = "v$it", title = "v$it", duration = 30) }
        val f = FeedTestHost.open("/player/authorWorkVideoFeed", args = Bundle().apply {
            putString("author_code", "au1")
            // Index 4 is the last of the five, so the feed opens on v5.
            putInt("feed_now_index", 4)
        }) {
            AdProxy.setPlaceholderAds(true)
            // Set in the setup block, before the fragment opens, so the feed reads this list.
            FeedTestHost.mine.cachedVideoListData = cached
        }
        FeedTestHost.idle(5)
        assertTrue(items(f).count { it is AdMiddleFeedData } <= 1)
        // The current video must still be v5, so any inserted ad did not shift what plays.
        assertEquals("v5", f.getCurrentPlayVideoData()?.vid)
    }

    @Test
    fun withoutAnAdManagerTheFeedIsUnchanged() {
        val f = FeedTestHost.open("/player/recommendFeed")
        FeedTestHost.select(f, 1)
        // Opened with no setup block, the list keeps its ten videos and no ad even after page 1 is
        // selected.
        assertEquals(10, items(f).size)
        assertTrue(items(f).none { it is AdMiddleFeedData })
    }
}
