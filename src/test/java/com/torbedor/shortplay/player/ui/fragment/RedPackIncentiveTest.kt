/*
 * Exercises the coin incentives of the recommend feed through the whole example host. Each test
 * builds a backend from the loaded catalogue, lets a lambda edit its incentive section, installs
 * that backend as the app's HTTP and then opens the feed in a new MainActivity, so start must come
 * before open. Assertions read the texts visible in the decor view, the requests the backend
 * recorded for each path and the events ExampleHost tracked. waitUntil and idle run the main
 * looper while work on other threads finishes. The reward reply and placeholder ads are
 * process-wide AdProxy settings, so the cleanup after each test puts them back along with closing
 * the activity.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.torbedor.ad.api.AdProxy
import com.torbedor.app.net.api.installHttp
import com.torbedor.app.net.impl.Backend
import com.torbedor.app.net.impl.BackendHttp
import com.torbedor.app.net.impl.Catalogue
import com.torbedor.base.bean.AdMiddleFeedData
import com.torbedor.eva.welfare.impl.WelfareProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.incentive.redpackage.floatView.AvatarFloatView
import com.torbedor.incentive.redpackage.floatView.FloatManagerProxy
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.incentive.redpackage.floatView.coinTask.viewmodel.CoinTaskViewModel
import com.torbedor.incentive.redpackage.floatView.floatManager.IWelfareProvider
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.idle
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import com.torbedor.utils.db.SPHelperTemp
import com.torbedor.utils.livedatabus.LiveDataBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The coin incentives in the recommend feed, a coin feed: the coin pendant, the gold egg and the slide-up task. */
@RunWith(RobolectricTestRunner::class)
class RedPackIncentiveTest {

    /**
     * Set by open() or directly by a test; a test can fail before either happens, which is why the
     * cleanup checks isInitialized first.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var feed: RecommendFeedFragment

    /**
     * Runs after every test, passed or failed: a feed left resumed would go on answering host
     * events in later tests, and the AdProxy settings would carry over.
     */
    @After
    fun resetAds() {
        if (::controller.isInitialized) FeedTestHost.close(controller)
        AdProxy.setRewardReply(false, 0)
        AdProxy.setPlaceholderAds(false)
    }

    /** The coin pendant: a 1-minute circle, 50 s of it watched earlier today and 10 s more of play. */
    @Test
    fun playingFillsTheRingAndTheServerGrantsTheCircle() {
        start()
        // The pendant reads today's watch time from these two stored values: with today's date and
        // 50000 ms, the 1-minute circle (60000 ms) needs only 10 s more play.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        SPHelperTemp.getInstance().setString("READ_DURATION_DATE", today)
        SPHelperTemp.getInstance().setString("READ_DURATION_TIME", "50000")
        open()
        val progress = ArrayList<Float>()
        // observeForever needs no lifecycle owner and keeps every progress value posted, so the
        // ring's pass through 100 is caught even though the pendant moves on to the next circle.
        ViewModelProvider(activity).get(CoinTaskViewModel::class.java).getTaskProcess().observeForever { progress.add(it.progress) }

        // waitUntil fails after 30 s of real time if the granted coins never show.
        waitUntil { texts().contains("+10") }
        assertTrue(progress.contains(100f))
        // single() also checks that exactly one reward request was sent; its circle parameter is
        // "0" for this first circle.
        assertEquals("0", requests("/incentive/video/task/reward").single()["circle"])
        // content_type "1" marks the pendant events of the coin circle; the egg's events carry
        // "2", as the egg tests check.
        val pendant = ExampleHost.track.events("get_mod_pendant").single { it.params.optString("content_type") == "1" }
        assertEquals("10", pendant.params.getString("content_number"))
        // The pendant moves on to the 3-minute circle of 20 coins.
        assertTrue(texts().contains("20金币"))
    }

    /** The coin pendant with the feed's view recreated (detached and attached) before the circle ends: one pendant event for it. */
    @Test
    fun aRecreatedViewTracksTheGrantedCircleOnce() {
        start()
        SPHelperTemp.getInstance().setString("READ_DURATION_DATE", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
        SPHelperTemp.getInstance().setString("READ_DURATION_TIME", "50000")
        open()
        // Detaches and reattaches the feed before the remaining 10 s are played, so the view-side
        // setup runs twice on the same fragment.
        FeedTestHost.recreateView(feed)

        waitUntil { texts().contains("+10") }
        idle(1)
        // count rather than single, so a doubled event fails with the number seen.
        assertEquals(1, ExampleHost.track.events("get_mod_pendant").count { it.params.optString("content_type") == "1" })
    }

    @Test
    fun withoutTheFloatParentNoFloatIsBuiltAndPlayGoesOn() {
        start()
        // The activity is built here rather than in open() so that the float parent's tag can be
        // cleared before the feed route is opened; the feed then finds no view tagged
        // tag_red_float_parent.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        activity.window.decorView.findViewWithTag<View>("tag_red_float_parent").tag = null
        feed = activity.open("/player/recommendFeed") as RecommendFeedFragment
        idle(3)

        assertNull(FloatManagerProxy.getFloatManager(activity, "coin_float_view"))
        assertNull(FloatManagerProxy.getFloatManager(activity, "gold_float_view"))
        assertTrue(feed.videoSceneview!!.pageView().getPlayer()!!.isPlaying)
    }

    @Test
    fun aVisitorWithoutANameLoadsTasksOnlyOnceTheVisitorIsReady() {
        start(loggedIn = false)
        // A visitor with an empty name: no incentive request may go out until a named visitor is
        // ready.
        ExampleHost.account.createVisitor("")
        // The bus is one per process: drop a visitor-ready event that an earlier test posted.
        @Suppress("UNCHECKED_CAST")
        (LiveDataBus::class.java.getDeclaredField("channels").apply { isAccessible = true }
            .get(LiveDataBus.get()) as MutableMap<String, Any>).remove("key_get_first_visitor_info")
        open()
        idle(2)
        // Every recorded request is a pair of path and parameters; none may start with /incentive/
        // after 2 s of running.
        assertTrue(ExampleHost.http.backend.requests.none { it.first.startsWith("/incentive/") })

        ExampleHost.account.createVisitor("visitor-2")
        // A sticky value reaches an observer that subscribes after the post too; the name matches
        // the visitor just created and must come back as user_name in the task list request.
        LiveDataBus.get().withSticky("key_get_first_visitor_info", String::class.java).value = "visitor-2"
        waitUntil { requests("/incentive/video/task/list").isNotEmpty() }
        assertEquals("visitor-2", requests("/incentive/video/task/list").single()["user_name"])
    }

    /** The gold egg: one claim a day, the egg on offer from the start; the ad replies {true, 50}. */
    @Test
    fun tappingTheEggClaimsTheRewardAndShowsIt() {
        // rewardLimitCount 1 allows one claim a day, so after the claim the egg task is done and
        // its float is hidden; the ad then replies with success and 50 coins.
        start { it.getAsJsonObject("gold").addProperty("rewardLimitCount", 1) }
        AdProxy.setRewardReply(true, 50)
        open()
        waitUntil { FloatManagerProxy.isShowing(activity, "gold_float_view") }

        tapEgg()
        // The dialog after the claim holds exactly these three texts, in this order, with the coin
        // count taken from the ad reply.
        assertEquals(listOf("+50", "恭喜获得", "看视频再领一次"), ExampleHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        val task = VideoTaskKVStorage.getGoldTaskData()!!
        assertEquals(1, task.rewardedCount)
        assertFalse(task.hasTask)
        assertFalse(FloatManagerProxy.isShowing(activity, "gold_float_view"))
        val click = ExampleHost.track.events("click_mod_pendant").single()
        assertEquals("2", click.params.getString("content_type"))
    }

    @Test
    fun withoutGoldAdDataTheTapOnlyTracks() {
        // Without gold_ad in the catalogue the egg is still offered, but a tap only records its
        // click event.
        start { it.getAsJsonObject("gold").remove("gold_ad") }
        AdProxy.setRewardReply(true, 50)
        open()
        waitUntil { FloatManagerProxy.isShowing(activity, "gold_float_view") }

        tapEgg()
        assertEquals("2", ExampleHost.track.events("click_mod_pendant").single().params.getString("content_type"))
        assertNothingClaimed()
    }

    @Test
    fun aFailedOrMissingReplyChangesNothing() {
        start()
        AdProxy.setRewardReply(false, 0)
        open()
        waitUntil { FloatManagerProxy.isShowing(activity, "gold_float_view") }

        tapEgg()
        // After the failed reply of the ad, a null reply is fed to the callback directly; neither
        // may claim anything.
        GoldFloatRewardCallback(feed).onReply(null)
        assertNothingClaimed()
    }

    /** The slide-up task: a 5-second limit, 5 s of play, then a swipe up earns the one-swipe task of the first of two rounds. */
    @Test
    fun aSwipeAfterTheTimeLimitEarnsTheSlideReward() {
        // A 5 s time limit, one swipe per round, 30 coins, and two rounds so that the reward is
        // followed by a next round.
        start { it.add("slide_up", slide(5, swipes = 1).apply { addProperty("rounds", 2) }) }
        open()
        waitUntil { texts().contains("5s后上滑得金币") }
        // 5 s of play meets the limit, so the countdown text gives way to the swipe count.
        idle(5)
        assertTrue(texts().contains("上滑0/1 得30金币"))
        // A tap on the bubble opens the welfare page at the slide-up task.
        tapText("上滑0/1 得30金币")
        assertEquals("slide_up", ExampleHost.provider<WelfareProviderStandIn>(IWelfareProvider.PATH).opened.single().scrollToTask)

        // The pendant's left and width are taken before the swipe to check that the reward display
        // neither moves nor resizes it; reloads counts the earlier round requests so the wait is
        // for a new one.
        val pendant = find(activity.window.decorView) { it is AvatarFloatView }!!
        val place = listOf(pendant.left, pendant.width)
        val reloads = requests("/incentive/video/again").size
        feed.videoSceneview!!.pageView().swipeToNextVideo()
        waitUntil { requests("/incentive/video/again").size > reloads }
        idle(1)
        // the reward keeps its 1.5 s after the next round's data came; the tips beside it move nothing and cover nothing
        assertTrue(texts().contains("+30金币"))
        assertEquals(1, requests("/incentive/slide/credit").size)
        assertEquals(place, listOf(pendant.left, pendant.width))
        val tips = find(activity.window.decorView) { it is TextView && it.text.startsWith("看满5秒") }!!
        // intersect returns false when the two on-screen rectangles do not overlap.
        assertFalse(Rect().apply { tips.getGlobalVisibleRect(this) }.intersect(Rect().apply { pendant.getGlobalVisibleRect(this) }))
        idle(1)
        // then the next round, counting down on the new video
        assertTrue(texts().let { "+30金币" !in it && it.any { text -> text.endsWith("s后上滑得金币") } })
    }

    @Test
    fun aCountedVideoShowsNoCountdownAndEarnsOnce() {
        // A 2 s time limit and three swipes per round.
        start { it.add("slide_up", slide(2, swipes = 3)) }
        open()
        waitUntil { texts().contains("2s后上滑得金币") }
        waitUntil { texts().contains("上滑0/3 得30金币") }
        val page = feed.videoSceneview!!.pageView()
        // Leaving the first video after its 2 s counts one swipe and starts the countdown again on
        // the second video.
        page.swipeToNextVideo()
        waitUntil { texts().contains("2s后上滑得金币") }

        // Back to the first video, already counted: no countdown, and no second credit for it.
        page.swipeToPreVideo()
        idle(1)
        assertTrue(texts().contains("上滑1/3 得30金币"))
        page.swipeToNextVideo()
        idle(1)
        // Only the first swipe was credited; moving on from an already counted video sends
        // nothing.
        assertEquals(1, requests("/incentive/slide/credit").size)
    }

    @Test
    fun aMidFeedAdPageDropsThePendingCountdownAndEarnsNothing() {
        // Set before start so the feed is built with a mid-feed ad item in its list.
        AdProxy.setPlaceholderAds(true)
        start { it.add("slide_up", slide(3, swipes = 2)) }
        open()
        waitUntil { texts().contains("3s后上滑得金币") }
        val page = feed.videoSceneview!!.pageView()
        // The item right after the first video is the ad.
        assertTrue(page.getAdapter().items[1] is AdMiddleFeedData)

        // To the ad before the first video's 3 s are up, then on to the next video after them.
        page.swipeToNextVideo()
        idle(1)
        // On the ad page the pending countdown is gone and the count stays at 0 of 2.
        assertTrue(texts().contains("上滑0/2 得30金币"))
        idle(3)
        page.swipeToNextVideo()
        idle(1)
        // Even after 3 s more on the ad, moving on from it credits nothing.
        assertTrue(requests("/incentive/slide/credit").isEmpty())
    }

    /**
     * Must run before open so the feed's first requests reach this backend; the lambda edits the
     * catalogue's incentive JSON before the backend is built from it.
     */
    private fun start(loggedIn: Boolean = true, incentive: (JsonObject) -> Unit = {}) {
        ExampleHost.start(RuntimeEnvironment.getApplication(), loggedIn)
        val catalogue = Catalogue.load().also { incentive(it.incentive) }
        ExampleHost.http = BackendHttp(Backend(catalogue))
        installHttp(ExampleHost.http)
    }

    private fun open() {
        // No idling here: each caller waits with waitUntil or idle for what it needs.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        feed = activity.open("/player/recommendFeed") as RecommendFeedFragment
    }

    /**
     * time_limit is in seconds, swipes is the count per round, and every reward is 30 coins.
     */
    private fun slide(seconds: Int, swipes: Int) = JsonObject().apply {
        addProperty("time_limit", seconds)
        addProperty("swipes", swipes)
        addProperty("coins", 30)
    }

    private fun tapEgg() {
        // The egg float is found by its tag; the click goes to the parent of the text view showing
        // 金蛋, the view that takes the tap.
        val egg = activity.window.decorView.findViewWithTag<ViewGroup>("gold_float_view_tag")
        (find(egg) { it is TextView && it.text == "金蛋" }!!.parent as View).performClick()
        idle(1)
    }

    /**
     * The state when no claim took place: no dialog, no rewarded count and the egg still shown;
     * getGoldTaskData must not return null here or !! throws.
     */
    private fun assertNothingClaimed() {
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, VideoTaskKVStorage.getGoldTaskData()!!.rewardedCount)
        assertTrue(FloatManagerProxy.isShowing(activity, "gold_float_view"))
    }

    /**
     * Depth-first, parent before children, returning the first match in child order or null when
     * nothing matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
    }

    private fun texts() = ExampleHost.texts(activity.window.decorView)

    /**
     * The parameter maps of the requests sent to path, in the order the backend recorded them.
     */
    private fun requests(path: String) = ExampleHost.http.backend.requests.filter { it.first == path }.map { it.second }

    private fun tapText(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Climbs from the text view to the first ancestor with a click listener; with no view
        // showing the text the sequence is empty and first throws, as it does when no ancestor has
        // a listener.
        generateSequence(find(activity.window.decorView)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
