/*
 * Runs the recommend feed in MainActivity against a backend whose catalogue adds a guide incentive
 * task of 10 seconds for 20 coins. It then follows the time-limited coin pill through its tips,
 * countdown, claim, dialog, clear-screen hiding and removal of the task. The pill's state is read
 * from the visible texts in the window and from the requests the backend records. GoldGuideManager
 * and Util keep state for the whole process, so start clears the manager and tap waits before
 * clicking. In start, the task must be in the catalogue and the HTTP client installed before the
 * activity is built, so the first task request already sees it.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.torbedor.app.net.api.installHttp
import com.torbedor.app.net.impl.Backend
import com.torbedor.app.net.impl.BackendHttp
import com.torbedor.app.net.impl.Catalogue
import com.torbedor.app.view.block.Block
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideManager
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.block.putVideoBaseInfo
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import com.torbedor.shortplay.player.ui.fragment.RecommendFeedFragment
import com.torbedor.utils.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The limited-time coin pill of the recommend feed's items, for a 10-second task of 20 coins. */
@RunWith(RobolectricTestRunner::class)
class SuKanTimeLimitLBlockTest {

    private lateinit var catalogue: Catalogue
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var feed: RecommendFeedFragment

    @Before
    fun start() {
        // The manager is one per process: drop a countdown or tips time an earlier test left running.
        GoldGuideManager.cancelCountDown()
        GoldGuideManager.resetTipsShow()
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        // A fresh catalogue per test; the task added to it is removed again in the task-gone test.
        catalogue = Catalogue.load()
        catalogue.incentive.add("guide", JsonObject().apply {
            addProperty("taskDuration", 10)
            addProperty("taskCoinNum", 20)
        })
        // Replaces the host's client, so ExampleHost.http.backend.requests below reads this
        // backend's records.
        ExampleHost.http = BackendHttp(Backend(catalogue))
        installHttp(ExampleHost.http)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        feed = controller.get().open("/player/recommendFeed") as RecommendFeedFragment
    }

    @After
    fun close() { if (::controller.isInitialized) FeedTestHost.close(controller) }

    @Test
    fun thePillCountsDownWhilePlayingThenClaimsItsCoins() {
        waitUntil { texts().contains("再看10秒可得20金币") }
        // The tips stay 5 s, then the countdown runs while the video plays.
        waitUntil { texts().contains("20金币 | 00:09后领取") }
        // Ten seconds after the countdown starts, the pill offers the claim.
        waitUntil { texts().contains("20金币 | 点击领取") }

        tap(pill())
        waitUntil { texts().contains("20金币 | 已领取") }
        // The claim sends exactly one reward request.
        assertEquals(1, ExampleHost.http.backend.requests.count { it.first == "/incentive/guide/reward" })
        // The reward dialog shows this single text.
        assertEquals(listOf("恭喜获得20金币"), ExampleHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    /** A pill that hides itself while the screen is cleared stays hidden when the screen comes back. */
    @Test
    fun aPillHiddenAfterItsClaimStaysHiddenWhenTheScreenComesBack() {
        waitUntil { texts().contains("20金币 | 点击领取") }
        tap(pill())
        waitUntil { texts().contains("20金币 | 已领取") }
        val page = feed.videoSceneview!!.pageView()
        // The page is cleared for four idle rounds and then restored; a pill hidden after its
        // claim must not come back.
        page.putItemData("clear_screen", true)
        FeedTestHost.idle(4)
        page.putItemData("clear_screen", false)
        assertFalse(texts().contains("20金币 | 已领取"))
    }

    /** The pill's tracking adds the video to the params it is given. */
    @Test
    fun videoInfoGoesIntoTheGivenParams() {
        val block = Block()
        // A bare block inside a manager that holds VideoModel v7 supplies the video that
        // putVideoBaseInfo reads.
        BlockManager(controller.get()).apply { addBlock(block); putData(VideoModel("v7", title = "t7")) }
        val params = JSONObject().put("position", "限时金币任务")
        putVideoBaseInfo(params, block)
        assertEquals("v7", params.optString("duanshipin_id"))
    }

    @Test
    fun aTaskThatIsGoneHidesThePillAndStopsItsCountdown() {
        waitUntil { texts().contains("20金币 | 00:09后领取") }

        // Removes the task from the backend and from the cached task data. The pause and resume
        // then make the pill re-read it, so it hides and the manager has no remaining duration.
        catalogue.incentive.remove("guide")
        VideoTaskKVStorage.goldGuideTaskDatas = null
        controller.pause().resume()
        idle()
        assertTrue(texts().none { it.contains("金币 |") })
        assertNull(GoldGuideManager.getRemainDuration())
    }

    @Test
    fun aTapOpensOneDialogThatPausesPlayUntilItCloses() {
        val page = feed.videoSceneview!!.pageView()
        // Waits for play to start so that the pause caused by the dialog can be seen.
        waitUntil { texts().contains("再看10秒可得20金币") && page.getPlayer()?.isPlaying == true }
        val player = page.getPlayer()!!

        val pill = pill()
        tap(pill)
        // A second click right after the first must not open a second dialog: one pop_window event
        // is expected.
        pill.performClick()
        val windows = ExampleHost.track.events("pop_window").filter { it.params.optString("window_name") == "限时金币任务" }
        assertEquals(1, windows.size)
        assertFalse(player.isPlaying)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("看视频10秒可得", dialog.findViewById<TextView>(R.id.tv_desc)!!.text.toString())
        assertEquals("20", dialog.findViewById<TextView>(R.id.tv_amount)!!.text.toString())

        // Tapping continue closes the dialog, and play resumes.
        dialog.findViewById<View>(R.id.tv_continue)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(player.isPlaying)
    }

    /** A tap after a quiet second: Util keeps the last tap time for the process, and an earlier test's clock may be later. */
    private fun tap(view: View) {
        Util.inQuickClick()
        idle()
        view.performClick()
    }

    /**
     * The pill is the parent of the time-limit text view that is shown; the test fails if none is
     * visible.
     */
    private fun pill(): View = find(controller.get().window.decorView) { it.id == R.id.timelimitTv && it.isShown }!!.parent as View

    /**
     * Depth-first search in child order that returns the first view matching, the root included.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
    }

    private fun texts() = ExampleHost.texts(controller.get().window.decorView)

    private fun idle() = FeedTestHost.idle(1)
}
