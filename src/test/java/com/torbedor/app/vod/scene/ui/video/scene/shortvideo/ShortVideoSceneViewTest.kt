/*
 * Robolectric tests of the recommend feed's short-video scene: after opening it in MainActivity,
 * they record every playback event code, change the ViewPager page, and check what the controller
 * plays, which URL and list requests reach the example backend, and how many items the adapter
 * holds. openFeed waits until something plays before a test goes on, and the After hook closes the
 * activity only if one was built.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import com.bytedance.playerkit.utils.event.Dispatcher
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The short-video scene of the recommend feed (the end of a video is in FeedJobsTest): playing, swiping, its play and paging rules. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoSceneViewTest {

    /**
     * Codes of every playback event since openFeed, filled by the listener it adds.
     */
    private val codes = mutableListOf<Int>()
    private lateinit var activity: ActivityController<MainActivity>
    private lateinit var page: ShortVideoPageView

    @After
    fun close() { if (::activity.isInitialized) FeedTestHost.close(activity) }

    @Test
    fun nothingPlaysWhileTheFeedIsPausedAndResumingPlaysTheSelectedPage() {
        openFeed()
        activity.pause()
        // Pausing the activity pauses the player.
        assertTrue(page.controller().player()!!.isPaused)

        page.viewPager().currentItem = 1
        FeedTestHost.idle(1)
        assertNull(playing())
        // Swiping while paused must not start the new page; the video view stays bound to item 0's
        // media.
        assertEquals(item(0).vid, page.controller().videoView()?.dataSource?.mediaId)

        activity.resume()
        FeedTestHost.idle(1)
        // Resuming plays the page now selected, item 1, not the one paused on.
        assertEquals(item(1).vid, playing())
    }

    @Test
    fun aVideoWithoutUrlFailsThenFetchesItsUrlAndPlays() {
        openFeed()
        // Waits until all ten first-page items have URLs, so the one cleared below is the only
        // missing URL.
        waitUntil { (0 until 10).all { item(it).url.isNotEmpty() } }
        val second = item(1)
        second.url = ""
        page.updateUrl(1)
        // Baseline count, so the check below expects exactly one new play_url request for this
        // vid.
        val asked = urlRequests(second.vid)

        page.viewPager().currentItem = 1
        waitUntil { playing() == second.vid }
        // Code 2009 must appear among the recorded playback codes.
        assertTrue(2009 in codes)
        assertEquals(asked + 1, urlRequests(second.vid))
        // The fetched URL is written back into the same model object.
        assertTrue(second.url.isNotEmpty())
    }

    @Test
    fun nearingTheEndOfTheListLoadsTheNextPage() {
        openFeed()
        page.viewPager().currentItem = 6
        FeedTestHost.idle(1)
        // Page 6 of 10 adds no list request; the 1 is the first page loaded at open.
        assertEquals(1, listRequests())

        page.viewPager().currentItem = 7
        // Page 7 should fetch the next list page; the wait ends once the adapter grows past 10.
        waitUntil { page.getAdapter().itemCount > 10 }
        assertEquals(2, listRequests())
        // 16 items: 10 from the first page plus 6 from the second.
        assertEquals(16, page.getAdapter().itemCount)
    }

    private fun openFeed() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val feed = activity.get().open("/player/recommendFeed") as BaseFeedFragment<*>
        page = feed.videoSceneview!!.pageView()
        // Added before the wait so the codes of the first play are recorded too.
        page.addPlaybackListener(Dispatcher.EventListener { codes += it.code() })
        waitUntil { playing() != null }
    }

    private fun item(position: Int) = page.getDataByPosition(position) as VideoModel

    /** The media id of the bound view while its player plays, else null. */
    private fun playing(): String? =
        page.controller().videoView()?.dataSource?.mediaId?.takeIf { page.controller().player()?.isPlaying == true }

    /**
     * Counts backend requests to the play_url path whose video_code is this vid; each log entry
     * pairs a path with its parameters.
     */
    private fun urlRequests(vid: String) =
        ExampleHost.http.backend.requests.count { it.first == "/video/client/media/play_url" && it.second["video_code"] == vid }

    /**
     * Counts requests to the recommend list path; each list page fetched adds one.
     */
    private fun listRequests() = ExampleHost.http.backend.requests.count { it.first == "/video/client/recommend/list" }
}
