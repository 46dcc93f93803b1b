/*
 * Checks how the feeds handle awkward input. The cases are no account name yet, no feedback
 * experiment, repeated taps, a channel shorter than the preload distance, a second exit request, a
 * like while logged out and an item without a vid. Each test opens a route through FeedTestHost,
 * mostly with open() and once with start(...).open(...). It then asserts on recorded requests,
 * mine calls or shown dialogs, and tearDown calls FeedTestHost.reset.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.View
import com.torbedor.app.host.api.installHost
import com.torbedor.app.host.impl.HostStandIn
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.eva.main.impl.MainProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.idle
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.mine
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.open
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.requests
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.select
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.settle
import com.torbedor.utils.livedatabus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The harmless mistakes that the feeds' code itself handles. */
@RunWith(RobolectricTestRunner::class)
class FeedRulesTest {

    private val listPath = "/video/client/recommend/list"

    @After
    fun tearDown() = FeedTestHost.reset()

    @Test
    fun withoutAnAccountNameTheFeedWaitsForTheVisitor() {
        // a visitor posted by an earlier test of this process is forgotten
        (LiveDataBus::class.java.getDeclaredField("channels").apply { isAccessible = true }
            .get(LiveDataBus.get()) as MutableMap<*, *>).remove("key_get_first_visitor_info")
        // Taken after the entry is removed from LiveDataBus's private channels map, this sticky
        // channel holds no value posted earlier.
        val visitorInfo = LiveDataBus.get().withSticky("key_get_first_visitor_info", String::class.java)
        // The visitor is created with an empty name, and the feed must then make no list request.
        val f = FeedTestHost.start(loggedIn = false) { ExampleHost.account.createVisitor("") }.open("/player/recommendFeed")
        idle(2)
        assertTrue(requests(listPath).isEmpty())
        // The account gets the name before the post, since the list request must carry visitor-2
        // as user_name.
        ExampleHost.account.createVisitor("visitor-2")
        visitorInfo.postValue("visitor-2")
        idle(1)
        settle { requests(listPath).isNotEmpty() }
        assertEquals("visitor-2", requests(listPath).single()["user_name"])
        // The feed must still be attached after the wait.
        assertTrue(f.isAdded)
    }

    @Test
    fun outsideTheFeedbackExperimentNoSimilarVideoIsAsked() {
        open("/player/recommendFeed")
        // idle(16) leaves time for a related request that must not be made.
        idle(16)
        assertTrue(requests("/video/client/recommend/related").isEmpty())
    }

    @Test
    fun quickRepeatedTapsOnTheTeenagerExitBarCountOnce() {
        val f = open("/player/teenagerFeed")
        val bar = f.mRootView!!.findViewById<View>(R.id.action_root)
        bar.performClick()
        // Two clicks in a row must record one call.
        bar.performClick()
        assertEquals(listOf("enterTeenagerActivity()"), mine.calls)
    }

    @Test
    fun aTeenagerChannelShorterThanThePreloadDistanceIsAskedForOnce() {
        // the sandbox channel holds three videos: the first page is already near its end
        val f = open("/player/teenagerFeed") { installHost(HostStandIn(dg = 2)) }
        // settle waits for a second request; single() then requires exactly one, carrying this
        // host's channel key.
        settle { requests("/bookstore/local/visual/channel/list").size > 1 }
        assertEquals("channel_6f20a1fe", requests("/bookstore/local/visual/channel/list").single()["key"])
        // The three videos in the order the channel returned them, with no duplicates from a
        // second load.
        assertEquals(listOf("v4", "v9", "v2"), f.mViewModel!!.dataSource.value!!.map { (it as VideoModel).vid })
    }

    @Test
    fun theVisitorFeedNeverOpensASecondExitDialog() {
        val f = open("/player/visitorFeed", loggedIn = false)
        select(f, 5)
        // A second exit request arrives through the player provider after index 5 has opened the
        // dialog; the shown-dialog count must stay at 1.
        ExampleHost.provider<IPlayerProvider>(IPlayerProvider.PATH).visitorAction()
        idle(1)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aLoggedOutLikeLogsInFirstAndThenRunsTheLike() {
        val f = open("/player/recommendFeed", loggedIn = false) {
            ExampleHost.provider<MainProviderStandIn>(IMainProvider.PATH).privacyConsent = true
        }
        (FeedTestHost.itemView(f).findViewById<View>(R.id.iv_like).parent as View).performClick()
        // While logged out, the tap must send nothing yet, and the first mine call must be the
        // login jump.
        assertTrue(requests("/social/interaction/like").isEmpty())
        assertEquals("jumpToLogin(0,false)", mine.calls.first())
        idle(1)
        settle { requests("/social/interaction/like").isNotEmpty() }
        // After the login the like is sent once, under the logged-in name.
        assertEquals("user-1", requests("/social/interaction/like").single()["user_name"])
    }

    @Test
    fun anItemWithoutAVidSendsNoWatchReport() {
        open("/player/likeFeed", args = Bundle()) {
            mine.cachedVideoListData = arrayListOf(VideoModel(title = "no id", duration = 30))
        }
        idle(5)
        FeedTestHost.controller.pause()
        idle(1)
        // A real-time wait as well, since a condition can't wait for a request that must not come;
        // the report must still be missing afterwards.
        Thread.sleep(200)
        assertTrue(requests("/video/client/duration/report").isEmpty())
    }
}
