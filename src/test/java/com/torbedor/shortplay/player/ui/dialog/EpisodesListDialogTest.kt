/*
 * Robolectric tests of EpisodesListDialog shown over an EpisodesDetailsFeedFragment opened for
 * drama c1 at VIDEO_SORT 12 with from_page 0. open() starts the host without a login, opens the
 * feed route and waits until a fragment is attached under the tag video_set_fragment. It then
 * keeps both the feed and the sheet for the tests. One test taps an episode row and checks that
 * the sheet closes, the pager moves and a click event is tracked; the other cuts the network and
 * taps a tab. close() ends the activity after each test.
 */
package com.torbedor.shortplay.player.ui.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The episode list sheet, opened by itself when the episode player comes from page 0. */
@RunWith(RobolectricTestRunner::class)
class EpisodesListDialogTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var feed: EpisodesDetailsFeedFragment
    private lateinit var sheet: EpisodesListDialog
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun open() {
        ExampleHost.start(app, false)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        feed = activity.open("/player/videoDetailsSetFeed", Bundle().apply {
            putString("episodesId", "c1")
            putInt("VIDEO_SORT", 12)
            putBundle("videoInfo", Bundle().apply { putInt("from_page", 0) })
        }) as EpisodesDetailsFeedFragment
        FeedTestHost.settle { activity.supportFragmentManager.findFragmentByTag("video_set_fragment") != null }
        idle()
        // The cast throws if the fragment under this tag is not an EpisodesListDialog, so a wrong
        // sheet fails in setup rather than inside a test.
        sheet = activity.supportFragmentManager.findFragmentByTag("video_set_fragment") as EpisodesListDialog
    }

    /** A sheet left open would go on following later tests' players on the global bus. */
    @After
    fun close() = controller.close()

    @Test
    fun listsTheEpisodesInTabsAndATapPlaysTheEpisode() {
        val texts = ExampleHost.texts(sheet.dialog!!.window!!.decorView)
        assertTrue(texts.containsAll(listOf("逆风而来", "全25集", "1-10集", "11-20集", "21-25集")))
        assertTrue(texts.containsAll(listOf("第12集｜逆风而来 第12集", "播放中")))

        // Row 2 is expected to be episode 13: the list shows the range holding the playing episode
        // 12, so rows run 11, 12, 13, and the assertion on order 13 below checks that row.
        row(R.id.rv_list, 2).performClick()
        idle()

        assertFalse(sheet.isAdded)
        val page = feed.videoSceneview!!.pageView()
        assertEquals(13, (page.getDataByPosition(page.viewPager().currentItem) as VideoModel).collectionInfo?.order)
        assertTrue(ExampleHost.track.events("click_duanshipinhejifloat_content").isNotEmpty())
    }

    @Test
    fun offlineATabOnlyToasts() {
        val requests = pageRequests()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the tab tap must stop before any request, so the count taken
        // above must equal the count taken after the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        row(R.id.rv_top, 2).performClick()
        idle()

        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast())
        assertEquals(requests, pageRequests())
    }

    private fun pageRequests() =
        ExampleHost.http.backend.requests.count { it.first == "/video/client/media/collection/video/list" }

    private fun row(list: Int, position: Int) =
        sheet.requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun idle() = FeedTestHost.idle(2)
}
