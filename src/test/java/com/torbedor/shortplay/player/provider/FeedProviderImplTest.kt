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

/** J15: the host opens a drama's episode player through the feed provider (P2). */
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

        // On a device the window is laid out before the server answers; Robolectric's setup() would
        // idle the looper in resume() first, so the window is shown before resume here.
        val activity = Robolectric.buildActivity(EpisodesSetPlayActivity::class.java, intent)
            .create().start().postCreate(null).visible().resume().get()
        activity.supportFragmentManager.fragments.filterIsInstance<EpisodesDetailsFeedFragment>().single().videoSceneview!!.pageView()!!.viewPager().registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { println("DBG selected $position " + Throwable().stackTrace.take(25).joinToString(" <- ") { it.className.substringAfterLast('.') + "." + it.methodName + ":" + it.lineNumber }) }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EpisodesDetailsFeedFragment>().single()
        val request = ExampleHost.http.backend.requests.first { it.first == "/video/client/media/collection/video/list" }.second
        assertEquals("c1", request["collection_code"])
        assertEquals("1", request["page"])
        val page = fragment.videoSceneview!!.pageView()!!
        val playing = page.getDataByPosition(page.viewPager().currentItem) as VideoModel
        assertEquals("c1e03", playing.vid)
        assertEquals(3, playing.collectionInfo?.order)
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

    private companion object {
        const val PATH = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl"
    }
}
