package com.torbedor.shortplay.player.provider

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.qihoo360.replugin.RePlugin
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.example.ExampleHost
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J15 and J2: the host drives the plugin through the feed provider (P2). */
@RunWith(RobolectricTestRunner::class)
class FeedProviderImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: IPlayerProvider

    @Before
    fun start() {
        // The route mapping names every fragment; until it compiles the test registers P2 itself.
        runCatching { ExampleHost.start(app, false) }
        PluginRouterClient.addProvider(ExampleHost.MODULE, PATH, FeedProviderApi::class.java)
        PluginRouterClient.addFragment(ExampleHost.MODULE, "/player/videoDetailsSetFeed", EpisodesDetailsFeedFragment::class.java)
        provider = ExampleHost.provider(PATH)
    }

    @Test
    fun goEpisodesPlayOpensTheEpisodePlayerAtTheRequestedEpisode() {
        provider.goEpisodesPlay(3, "c1", Bundle(), null)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EpisodesSetPlayActivity::class.java.name, intent.component?.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(3, intent.getIntExtra("VIDEO_SORT", 0))
        assertEquals("c1", intent.getStringExtra("episodesId"))

        // As over a network, the server answers once the activity is on screen: the backend is held
        // while Robolectric sets the activity up (its calls on the main thread still pass).
        val controller = Robolectric.buildActivity(EpisodesSetPlayActivity::class.java, intent)
        val activity = synchronized(ExampleHost.http.backend) { controller.setup().get() }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EpisodesDetailsFeedFragment>().single()
        FeedTestHost.settle { fragment.mViewModel?.firstLoad == false }
        idle()
        val request = ExampleHost.http.backend.requests.first { it.first == "/video/client/media/collection/video/list" }.second
        assertEquals("c1", request["collection_code"])
        assertEquals("1", request["page"])
        val page = fragment.videoSceneview!!.pageView()!!
        val playing = page.getDataByPosition(page.viewPager().currentItem) as VideoModel
        assertEquals("c1e03", playing.vid)
        assertEquals(3, playing.collectionInfo?.order)
    }

    /** J2: the host pauses and resumes the top feed and reads how many videos were shown. */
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
        assertEquals(shown + 2, provider.getShowVideoCount())
    }

    @Test
    fun withoutPluginContextNothingIsStarted() {
        RePlugin.setPluginContext(null)
        provider.goEpisodesPlay(3, "c1", Bundle(), null)
        RePlugin.setPluginContext(app)

        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(ExampleHost.track.events("plugin_monitor").isNotEmpty())
    }

    @Test
    fun theIntentLeavesOutMissingValues() {
        val intent = provider.getEpisodesPlayIntent("c1", 2, null, 1)

        val info = intent.getBundleExtra("videoInfo")!!
        assertEquals(1, info.getInt("from_page"))
        assertFalse(info.containsKey("feed_now_video_progress"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private companion object {
        const val PATH = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl"
    }
}
