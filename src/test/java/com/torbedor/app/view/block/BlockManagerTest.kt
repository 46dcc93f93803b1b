/*
 * Robolectric tests that open the recommend feed in MainActivity, wait for the current item to
 * play, then check that item's block manager: blocks found by base class, values put on the page
 * reaching the item's typed observable and block views, and activity lifecycle steps reaching item
 * data and completing streams. Each test builds its activity through openFeed, and the After hook
 * closes it only if one was built.
 */
package com.torbedor.app.view.block

import android.view.View
import com.bytedance.playerkit.player.playback.VideoView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoPageView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.CollectLBlock
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.adapter.sukan.SuKanButtonBlock
import com.torbedor.shortplay.player.adapter.sukan.SuKanCollectLBlock
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The data bus and lifecycle of the blocks of a feed item, as the scene builds them. */
@RunWith(RobolectricTestRunner::class)
class BlockManagerTest {

    /**
     * Set only by openFeed; close checks isInitialized so a test that failed before opening does
     * not fail again there.
     */
    private lateinit var activity: ActivityController<MainActivity>
    private lateinit var page: ShortVideoPageView

    @After
    fun close() { if (::activity.isInitialized) FeedTestHost.close(activity) }

    @Test
    fun itemBlocksFindEachOtherByBaseClassAndHearEveryValuePutUnderAKey() {
        openFeed(loggedIn = true)
        val item = page.getCurrentChildManager()!!
        // Asked for the base class CollectLBlock, the stored block is the SuKan subclass.
        assertTrue(item.getData(CollectLBlock::class.java) is SuKanCollectLBlock)
        // The same VideoView the page controller holds is stored under its class.
        assertSame(page.controller().videoView(), item.getData(VideoView::class.java))

        // Subscribed before any put, so it should see each Boolean put afterwards.
        val seen = item.getObservable("clear_screen", Boolean::class.java).test()
        page.putItemData("clear_screen", true)
        // A true clear_screen hides the SuKan button block's view.
        assertEquals(View.GONE, item.getData(SuKanButtonBlock::class.java)!!.view.visibility)
        page.putItemData("clear_screen", true)
        // A String under the same key is skipped by the Boolean observable, so three values
        // arrive, not four.
        page.putItemData("clear_screen", "not a Boolean")
        page.putItemData("clear_screen", false)
        // The repeated true arrives twice, so equal values are not merged.
        seen.assertValues(true, true, false)
        // Putting false shows the button again.
        assertEquals(View.VISIBLE, item.getData(SuKanButtonBlock::class.java)!!.view.visibility)
        // A late subscriber gets no old value.
        item.getObservable("clear_screen", Boolean::class.java).test().assertNoValues()
    }

    @Test
    fun theFragmentsLifecycleReachesItemBlocksAndItsEndClosesTheStreams() {
        openFeed(loggedIn = false)
        val item = page.getCurrentChildManager()!!
        // The default true would only come back if the key were absent, so false shows the
        // logged-out state was written.
        assertEquals(false, item.getData("is_login", true))

        ExampleHost.account.logIn("user-2", "2")
        // The login is expected to reach the item's is_login only after this pause and resume.
        activity.pause().resume()
        assertEquals(true, item.getData("is_login", false))

        val stream = item.getObservable("is_login", Boolean::class.java).test()
        activity.pause().stop().destroy()
        // Taking the activity down to destroy should complete the stream the item handed out.
        stream.assertComplete()
    }

    /**
     * Starts the example host with the given login state, opens the recommend feed route and
     * blocks until the current item manager exists and the player reports playing.
     */
    private fun openFeed(loggedIn: Boolean) {
        ExampleHost.start(RuntimeEnvironment.getApplication(), loggedIn)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        page = (activity.get().open("/player/recommendFeed") as BaseFeedFragment<*>).videoSceneview!!.pageView()
        FeedTestHost.waitUntil { page.getCurrentChildManager() != null && page.controller().player()?.isPlaying == true }
    }
}
