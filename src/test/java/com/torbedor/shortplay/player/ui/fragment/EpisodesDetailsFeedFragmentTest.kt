/*
 * Tests the episode feed on /player/videoDetailsSetFeed. It checks which pages of a drama's
 * episode list are requested for a given start episode, where the pager lands, saved progress, and
 * the first-episode and unknown-drama messages. It also checks the stages reported to the hoist
 * provider when the arguments carry the ad mark. start() launches the host logged out, clears
 * APPImpl's ad mode and keeps the hoist provider. Each test then calls open(), which builds the
 * activity, opens the route and waits for a non-loading first result. close() runs only once
 * open() has set the controller.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.os.Looper
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.eva.hoist.api.IHoistProvider
import com.torbedor.eva.hoist.impl.HoistProviderStandIn
import com.torbedor.eva.main.impl.ABConfigProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.ui.APPImpl
import com.torbedor.utils.db.SPHelperTemp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Playing a drama's episodes and the ad-acquisition arrival on /player/videoDetailsSetFeed. */
@RunWith(RobolectricTestRunner::class)
class EpisodesDetailsFeedFragmentTest {

    private lateinit var hoist: HoistProviderStandIn
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
        // The mode is cleared before every test, because withoutTheAdMarkNoStageSucceeds expects
        // no successful stage when the arguments carry no ad mark.
        APPImpl.clearInTouFangMode()
        hoist = ExampleHost.provider(IHoistProvider.PATH)
    }

    @After
    fun close() { if (::controller.isInitialized) FeedTestHost.close(controller) }

    @Test
    fun playsTheRequestedEpisodeStopsAtTheLastAndReturnsToTheFirst() {
        val feed = open("c1", 12)
        assertEquals(12, feed.current().collectionInfo?.order)

        // Swiping on loads the next page; the pager ends at the last episode and asks nothing more.
        val pager = feed.videoSceneview!!.pageView()
        pager.swipeToSpecifiedVideo(9)
        // The assertions below show pages of 10: page 2 holds 11 to 20. Swiping to index 9
        // (episode 20) is therefore expected to bring in page 3, which ends at 25.
        settle { feed.orders().last() == 25 }
        (10..14).forEach { pager.swipeToSpecifiedVideo(it); idle() }
        settle { pages().size > 2 }
        assertEquals(listOf("2", "3"), pages())
        // Orders start at 11, so index i holds episode 11 + i and the swipe to index 14 lands on
        // 25; a request for a page 4 would break the check on pages.
        assertEquals((11..25).toList(), feed.orders())
        assertEquals(25, feed.current().collectionInfo?.order)

        // With auto_next exp-1 the end of the last episode goes back to episode 1.
        ABConfigProviderStandIn.set("auto_next", "exp-1")
        // idle(70) gives the last episode time to run to its end, so the auto_next setting can
        // act.
        FeedTestHost.idle(70)
        settle { feed.current().collectionInfo?.order == 1 }
        assertEquals(1, feed.current().collectionInfo?.order)
    }

    @Test
    fun anEpisodeThatOpensItsPageAlsoLoadsThePreviousPageInFront() {
        val feed = open("c1", 11)

        settle { feed.orders().size == 20 }
        // Episode 11 is the first of page 2, so page 1 is asked for after it and put in front:
        // orders run 1..20 while the pager stays on 11.
        assertEquals(listOf("2", "1"), pages())
        assertEquals((1..20).toList(), feed.orders())
        assertEquals(11, feed.current().collectionInfo?.order)
    }

    @Test
    fun theRequestedEpisodeStartsAtTheSavedProgress() {
        val feed = open("c1", 3, Bundle().apply {
            putInt("from_page", 1)
            putLong("feed_now_video_progress", 20_000)
        })

        // The player position must already be at or past the 20,000 passed as
        // feed_now_video_progress.
        assertTrue(feed.videoSceneview!!.pageView().getPlayer()!!.currentPosition >= 20_000)
    }

    @Test
    fun pullingDownAtTheFirstEpisodeSaysSo() {
        val feed = open("c1", 0)

        // VIDEO_SORT 0 is expected to ask only for page 1 and start at episode 1, where a refresh
        // has nothing earlier to load.
        assertEquals(listOf("1"), pages())
        assertEquals(1, feed.current().collectionInfo?.order)
        feed.mViewModel!!.onRefresh()
        idle()
        assertEquals("已是第一集", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnknownDramaShowsTheErrorView() {
        val fragment = open("nope", 1)

        // An unknown code must give both the toast and the shown error view with its description
        // text.
        assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast())
        val errorView = fragment.requireView().findViewById<android.view.View>(R.id.errorView)
        assertTrue(errorView.isShown)
        assertEquals("视频不存在了", fragment.requireView().findViewById<android.widget.TextView>(R.id.network_failed_desc).text)
    }

    @Test
    fun anAdArrivalReportsEachStageUpToTheFirstFrame() {
        open("c1", 1, Bundle().apply {
            putInt("from_page", 1)
            putString("EXTRA_TOUFANG", "toufang")
            putString("EXTRA_PLAYID", "c1e01")
            putString("EXTRA_TOUFANGCLICKTIME", "1700000000")
        })

        // Each hoist event becomes stage:status; the open stage must come first, and the start,
        // get and first-frame stages must all succeed.
        val stages = hoist.events.map { it.stage + ":" + it.status }
        assertEquals("task_toufang_openplay:success", stages.first())
        assertTrue(stages.containsAll(listOf("task_toufang_startplay:success", "task_toufang_getplay:success", "task_toufang_fistframeplay:success")))
        // The arguments' play id and click time must be stored in SPHelperTemp under the keys read
        // here.
        assertEquals("c1e01", SPHelperTemp.getInstance().getString("EXTRA_PLAY_VIDEO_ID", ""))
        assertEquals("1700000000", SPHelperTemp.getInstance().getString("EXTRA_TOUFANGCLICKTIME", ""))
    }

    @Test
    fun withoutTheAdMarkNoStageSucceeds() {
        open("c1", 3)

        assertTrue(hoist.events.none { it.status == "success" })
    }

    /**
     * from_page defaults to 1, unlike the 0 that EpisodesListDialogTest passes to get the episode
     * sheet.
     */
    private fun open(code: String, sort: Int, info: Bundle = Bundle().apply { putInt("from_page", 1) }): EpisodesDetailsFeedFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val feed = controller.get().open("/player/videoDetailsSetFeed", Bundle().apply {
            putString("episodesId", code)
            putInt("VIDEO_SORT", sort)
            putBundle("videoInfo", info)
        }) as EpisodesDetailsFeedFragment
        // Waits for loadMoreEvent to hold any non-Loading result, success or failure, so the
        // unknown-drama test also gets past setup.
        settle { feed.mViewModel?.loadMoreEvent?.value.let { it != null && it !is RequestEvent.Loading } }
        idle()
        return feed
    }

    private fun idle() = FeedTestHost.idle(2)

    private fun settle(done: () -> Boolean) = FeedTestHost.settle(done)

    /**
     * Page values in request order, so a result of 2 then 1 means page 2 was asked for before page
     * 1.
     */
    private fun pages() = ExampleHost.http.backend.requests
        .filter { it.first == "/video/client/media/collection/video/list" }.map { it.second["page"] }

    private fun EpisodesDetailsFeedFragment.orders() =
        mViewModel!!.dataSource.value!!.map { (it as VideoModel).collectionInfo?.order }

    /**
     * The item at the pager's current index, read through the page view rather than the view
     * model.
     */
    private fun EpisodesDetailsFeedFragment.current(): VideoModel {
        val page = videoSceneview!!.pageView()
        return page.getDataByPosition(page.viewPager().currentItem) as VideoModel
    }
}
