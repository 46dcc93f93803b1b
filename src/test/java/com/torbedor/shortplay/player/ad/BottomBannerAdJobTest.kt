/*
 * Opens feeds with placeholder ads and checks the bottom ad strip. For the like feed it checks the
 * banner's size and drag-to-seek, the strip's visibility after moving to the second item, the
 * margin posted to the items, and the close-button tracking event. For the recommend home tab it
 * checks that the strip is gone. tearDown resets the feed test host so each test opens a fresh
 * feed.
 */
package com.torbedor.shortplay.player.ad

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.SeekGestureLayout
import com.torbedor.ad.api.AdProxy
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.eva.main.impl.MainProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bottom banner of the coin feeds that are not home tabs. */
@RunWith(RobolectricTestRunner::class)
class BottomBannerAdJobTest {

    @After
    fun tearDown() = FeedTestHost.reset()

    @Test
    fun aListFeedShowsTheBannerInTheBottomStrip() {
        // The lambda enables placeholder ads, grants privacy consent and caches two 30 s videos,
        // v1 and v2.
        val f = FeedTestHost.open("/player/likeFeed", args = Bundle()) {
            AdProxy.setPlaceholderAds(true)
            ExampleHost.provider<MainProviderStandIn>(IMainProvider.PATH).privacyConsent = true
            FeedTestHost.mine.cachedVideoListData = arrayListOf("v1", "v2").mapTo(ArrayList()) { VideoModel(vid = it, title = it, duration = 30) }
        }
        // the banner has its size, and a drag across half its width seeks the 30 s video on by half
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        // single fails if the root holds no SeekGestureLayout, or more than one.
        val banner = f.mRootView!!.all().single { it is SeekGestureLayout }
        assertTrue(banner.width > 0 && banner.height > 0)
        val player = f.videoSceneview!!.pageView().getPlayer()!!
        val before = player.currentPosition
        val start = SystemClock.uptimeMillis()
        // DOWN at x = 10, then ten moves of width/20 each, then UP at 10 + width/2. For a 400 px
        // banner that is moves at 30, 50 … 210 and UP at 210, a half-width drag.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f) + (1..10).map { MotionEvent.ACTION_MOVE to 10f + banner.width / 20f * it } + (MotionEvent.ACTION_UP to 10f + banner.width / 2f)) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, banner.height / 2f, 0)
            banner.dispatchTouchEvent(event)
            event.recycle()
        }
        // Half of 30 s would be 15 s; the test only requires at least 10 000 ms of progress.
        assertTrue(player.currentPosition >= before + 10_000)

        FeedTestHost.select(f, 1)
        assertEquals(View.VISIBLE, f.mRootView!!.findViewById<View>(R.id.fl_bottom_ad).visibility)
        // the page's items make room for the 50 dp banner
        assertTrue(f.videoSceneview!!.blockManager!!.getData("ad_bottom_margin", 0) > 0)
        assertTrue(ExampleHost.track.events.any { it.params.optString("position") == "底部广告区关闭按钮" })
    }

    @Test
    fun homeTabsHideTheBottomStrip() {
        val f = FeedTestHost.open("/player/recommendFeed") { AdProxy.setPlaceholderAds(true) }
        // The recommend feed is a home tab, so the strip is GONE even with placeholder ads on.
        assertEquals(View.GONE, f.mRootView!!.findViewById<View>(R.id.fl_bottom_ad).visibility)
    }
}
