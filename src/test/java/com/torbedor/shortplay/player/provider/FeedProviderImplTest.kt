/*
 * Gets the feed provider by path from the example host and calls it as the host would. Activities
 * it starts are caught by Robolectric's shadow application. startedPlayer builds the episode
 * activity from the recorded intent, waits for its first load and returns the episode fragment.
 * Every player controller it builds is kept in players and closed in tearDown after the test host
 * is reset.
 */
package com.torbedor.shortplay.player.provider

import android.content.Intent
import android.os.Bundle
import com.qihoo360.replugin.RePlugin
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The host drives the plugin through the feed provider: it opens the episode player and pauses, resumes and counts the feed. */
@RunWith(RobolectricTestRunner::class)
class FeedProviderImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: IPlayerProvider

    @Before
    fun start() {
        ExampleHost.start(app, false)
        provider = ExampleHost.provider(PATH)
    }

    private val players = ArrayList<ActivityController<EpisodesSetPlayActivity>>()

    @After
    fun tearDown() {
        FeedTestHost.reset()
        players.forEach { FeedTestHost.close(it) }
    }

    @Test
    fun goEpisodesPlayOpensTheEpisodePlayerAtTheRequestedEpisode() {
        // Asks for episode 3 of collection c1, with no entry video.
        provider.goEpisodesPlay(3, "c1", Bundle(), null)

        // peek leaves the intent queued so that startedPlayer can take it.
        val intent = shadowOf(app).peekNextStartedActivity()
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("c1", intent.getStringExtra("episodesId"))
        val fragment = startedPlayer()
        val request = ExampleHost.http.backend.requests.first { it.first == "/video/client/media/collection/video/list" }.second
        assertEquals("c1", request["collection_code"])
        // The list request starts at page 1 even for episode 3, and the player lands on c1e03 with
        // order 3.
        assertEquals("1", request["page"])
        val playing = fragment.playing()
        assertEquals("c1e03", playing.vid)
        assertEquals(3, playing.collectionInfo?.order)
    }

    /** The entry video that 看全集 hands on belongs to that drama's player only. */
    @Test
    fun aDramaOpenedAfterAnEntryVideoShowsOnlyItsOwnEpisodes() {
        val entry = FeedTestHost.open("/player/recommendFeed").getCurrentPlayVideoData()!!
        // The entry video from the recommend feed is handed to its own drama's player, which plays
        // it first.
        provider.goEpisodesPlay(1, entry.collectionInfo!!.playId, Bundle(), entry)
        assertEquals(entry.vid, startedPlayer().playing().vid)

        provider.goEpisodesPlay("c2", 2, 0L, 1)
        val second = startedPlayer()
        assertEquals("c2", second.playing().collectionInfo?.playId)
        // The second player's list holds only c2 episodes, so the earlier entry video does not
        // leak into it.
        assertEquals(listOf("c2"), second.mViewModel!!.dataSource.value!!.map { (it as VideoModel).collectionInfo?.playId }.distinct())
    }

    /** The host pauses and resumes the top feed and reads how many videos were shown. */
    @Test
    fun theHostPausesAndResumesTheTopFeed() {
        val feed = FeedTestHost.open("/player/recommendFeed")
        val page = feed.videoSceneview!!.pageView()
        assertTrue(page.getPlayer()!!.isPlaying)

        provider.pausePlay()
        idle()
        assertTrue(page.getPlayer()!!.isPaused)
        provider.resumePlay()
        idle()
        assertTrue(page.getPlayer()!!.isPlaying)

        val shown = provider.getShowVideoCount()
        FeedTestHost.select(feed, 1)
        FeedTestHost.select(feed, 2)
        // Selecting two more items raises the shown-video count by exactly 2.
        assertEquals(shown + 2, provider.getShowVideoCount())
    }

    @Test
    fun withoutPluginContextNothingIsStarted() {
        RePlugin.setPluginContext(null)
        provider.goEpisodesPlay(3, "c1", Bundle(), null)
        provider.goEpisodesPlay("c1", 3, 0L, 1)
        // The plugin context is restored before the assertions; both calls start nothing and each
        // logs one plugin_monitor event.
        RePlugin.setPluginContext(app)

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(2, ExampleHost.track.events("plugin_monitor").size)
    }

    @Test
    fun theIntentLeavesOutMissingValues() {
        // With a null progress the bundle has no progress key at all, while from_page is still 1.
        val intent = provider.getEpisodesPlayIntent("c1", 2, null, 1)

        val info = intent.getBundleExtra("videoInfo")!!
        assertEquals(1, info.getInt("from_page"))
        assertFalse(info.containsKey("feed_now_video_progress"))
    }

    private fun startedPlayer(): EpisodesDetailsFeedFragment {
        // Takes the next started activity out of the queue, so each call consumes one launch.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EpisodesSetPlayActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(EpisodesSetPlayActivity::class.java, intent).setup().also { players.add(it) }.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EpisodesDetailsFeedFragment>().single()
        // Runs the loop until the view model's first load has finished.
        FeedTestHost.settle { fragment.mViewModel?.firstLoad == false }
        idle()
        return fragment
    }

    private fun EpisodesDetailsFeedFragment.playing(): VideoModel {
        val page = videoSceneview!!.pageView()
        // The video at the pager's current position.
        return page.getDataByPosition(page.viewPager().currentItem) as VideoModel
    }

    private fun idle() = FeedTestHost.idle(3)

    private companion object {
        const val PATH = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl"
    }
}
