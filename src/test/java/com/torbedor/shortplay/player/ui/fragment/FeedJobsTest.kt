/*
 * Opens each feed route through FeedTestHost.open, optionally logged out, with extra arguments and
 * a setup block. It then checks the requests the backend recorded, the tracking events, the calls
 * made on the mine provider, shown dialogs and the pager's position. Several tests install RxJava
 * hooks or read provider state and reset them before asserting. tearDown calls FeedTestHost.reset
 * after each test.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.base.observer.LikeOrCollectObservableBean
import com.torbedor.base.observer.LikeOrCollectObserver
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.eva.main.impl.ABConfigProviderStandIn
import com.torbedor.eva.main.impl.MainProviderStandIn
import com.torbedor.eva.mine.observer.FollowObserver
import com.torbedor.eva.mine.observer.FollowObserverBean
import com.torbedor.eva.web.impl.WebProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.events
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.idle
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.mine
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.open
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.requests
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.select
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.settle
import io.reactivex.Observer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** One run per feed task (watching, the home, teenager, visitor and list-opened feeds, the item buttons, watch-time
 * reporting), each opened by its route in the example host. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {

    @After
    fun tearDown() = FeedTestHost.reset()

    /**
     * Throws a NullPointerException when no video is current.
     */
    private fun current(f: BaseFeedFragment<*>) = f.getCurrentPlayVideoData()!!

    @Test
    fun firstItemPlaysIsRecordedAndAdvancesAtTheEnd() {
        val f = open("/player/recommendFeed")
        val first = current(f)
        assertTrue(f.videoSceneview!!.pageView().getPlayer()!!.isPlaying)
        // The history entry may come after the open, so it is waited for before the latest entry
        // is compared with the first video.
        settle { mine.historyVideos.any { it.vid == first.vid } }
        assertEquals(first.vid, mine.historyVideos.last().vid)
        assertEquals(first.vid, events("task_play_check").last().getString("duanshipin_id"))
        assertEquals(1, events("enter_recommendfeed_page").size)
        // idle is given the video's duration plus 2, e.g. 32 for a duration of 30, so the first
        // video can end and the pager move to index 1.
        idle(first.duration!! + 2)
        assertEquals(1, f.getCurrentItem())
        assertTrue(first.getExtraData("watch_progress ", 0L) > 0L)
    }

    @Test
    fun recommendLoadsHomeListAndInsertsASimilarVideoAfterALike() {
        // The feedback experiment is switched on here; FeedRulesTest checks that without it no
        // related request is made.
        val f = open("/player/recommendFeed") {
            ABConfigProviderStandIn.set(ABConfigProviderStandIn.KEY_FEED_BACK_EXP, "true")
            ExampleHost.provider<MainProviderStandIn>(IMainProvider.PATH).privacyConsent = true
        }
        val list = requests("/video/client/recommend/list").first()
        assertEquals("dsdd_home", list["mode"])
        assertEquals("1", list["behavior"])
        val first = current(f)
        (FeedTestHost.itemView(f).findViewById<View>(R.id.iv_like).parent as View).performClick()
        // The like on the current video must lead to exactly one related request for its vid, and
        // the returned video must appear in the view model at index 2, marked is_similar.
        settle { requests("/video/client/recommend/related").isNotEmpty() }
        val related = requests("/video/client/recommend/related").single()
        assertEquals(first.vid, related["video_code"])
        settle { (f.mViewModel?.getItem(2))?.getExtraData("is_similar", false) == true }
        assertTrue(f.mViewModel!!.getItem(2)!!.getExtraData("is_similar", false))
    }

    @Test
    fun theatreAsksForItsReleaseChannelAndPlays() {
        val f = open("/player/theaterFeed")
        val request = requests("/bookstore/local/visual/channel/list").first()
        // The theatre feed's first list request must carry this channel key and page 1.
        assertEquals("channel_3a22c730", request["key"])
        assertEquals("1", request["page"])
        assertTrue(f.videoSceneview!!.pageView().getPlayer()!!.isPlaying)
    }

    @Test
    fun followFeedAsksToLogInThenShowsTheEmptyFollowView() {
        val f = open("/player/followFeed", loggedIn = false)
        // Logged out, the follow feed asks for no follow list until the login button is used.
        assertTrue(requests("/video/client/social/follow_list").isEmpty())
        f.mRootView!!.findViewById<View>(R.id.go_to_login).performClick()
        idle(2)
        settle { requests("/video/client/social/follow_list").isNotEmpty() }
        // The mine provider records the login jump with its arguments; single() also fails if any
        // other call was made.
        assertEquals("jumpToLogin(0,false)", mine.calls.single())
        assertEquals(View.GONE, f.mRootView!!.findViewById<View>(R.id.noLogin_root).visibility)
        settle { f.mRootView!!.findViewById<View>(R.id.noFollow_root)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, f.mRootView!!.findViewById<View>(R.id.noFollow_root).visibility)

        // once the follow feed is closed, a follow that the host posts reaches it without an error
        val errors = ArrayList<Throwable>()
        // With a handler set, RxJava passes errors it can't deliver to it, so the list collects
        // any raised when the follow event reaches the replaced feed. The handler is removed
        // before the assertion so a failure leaves no hook behind.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        FeedTestHost.controller.get().open("/player/recommendFeed")
        FollowObserver.getInstance().getSubject().onNext(FollowObserverBean(2, "au1"))
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun teenagerFeedUsesItsChannelAndTheExitBarOpensTeenagerSettings() {
        val f = open("/player/teenagerFeed") {
            ExampleHost.provider<MainProviderStandIn>(IMainProvider.PATH).teenager = true
        }
        // single() requires the teenager feed's first page to be its only channel request so far.
        assertEquals("channel_2170558e", requests("/bookstore/local/visual/channel/list").single()["key"])
        // at the last video the list has said "no more": a pull up asks for nothing
        val size = f.mViewModel!!.dataSource.value!!.size
        // The last index is size - 1; a pull up there must add neither a request nor items.
        select(f, size - 1)
        FeedTestHost.pullUp(f)
        // settle waits for a second request that should never come, before the count of 1 and the
        // unchanged size are checked.
        settle { requests("/bookstore/local/visual/channel/list").size > 1 }
        assertEquals(1, requests("/bookstore/local/visual/channel/list").size)
        assertEquals(size, f.mViewModel!!.dataSource.value!!.size)
        // the reduced teenager item: no like button
        assertEquals(null, FeedTestHost.itemView(f).findViewById<View>(R.id.iv_like))
        f.mRootView!!.findViewById<View>(R.id.action_root).performClick()
        // Exactly one call, the teenager settings one, is expected on the mine provider.
        assertEquals(listOf("enterTeenagerActivity()"), mine.calls)
    }

    @Test
    fun visitorFeedOffersToLeaveAfterFivePagesAndAgreeingRecordsConsent() {
        val f = open("/player/visitorFeed", loggedIn = false)
        // One recommend list request is expected before any paging.
        assertEquals(1, requests("/video/client/recommend/list").size)
        // Selecting index 5 is what opens the leave dialog, which is read back as the latest
        // dialog.
        select(f, 5)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // 隐私政策 in the tips opens the host's privacy page
        val tips = dialog.findViewById<TextView>(R.id.tips)
        (tips.text as Spanned).getSpans(0, tips.text.length, ClickableSpan::class.java).first().onClick(tips)
        // The first clickable span in the tips text must open exactly one page through the web
        // provider.
        assertEquals("https://h5.local/privacy.html", ExampleHost.provider<WebProviderStandIn>("/main/web/provider/").opened.single().url)
        dialog.findViewById<View>(R.id.exit_visitor).performClick()
        idle(1)
        val main = ExampleHost.provider<MainProviderStandIn>(IMainProvider.PATH)
        // Agreeing through exit_visitor must set both privacy consent and network on, and reset
        // the launch exactly once.
        assertTrue(main.privacyConsent && main.networkOn)
        assertEquals(1, main.launchResets)
    }

    @Test
    fun likeFeedShowsTheCachedListAtTheGivenIndex() {
        // Five cached videos with no v4, so index 2 is the third item, v3, and not a vid numbered
        // 2.
        val cached = arrayListOf("v1", "v2", "v3", "v5", "v6").map { VideoModel(vid = it, title = it, duration = 30) }
        val args = Bundle().apply { putInt("feed_now_index", 2) }
        // The cached list is set in the setup block, so it is in place when the feed opens.
        val f = open("/player/likeFeed", args = args) { mine.cachedVideoListData = ArrayList(cached) }
        assertEquals(2, f.getCurrentItem())
        assertEquals("v3", current(f).vid)
        assertTrue(f.videoSceneview!!.pageView().getPlayer()!!.isPlaying)
    }

    @Test
    fun aViewMadeAgainFetchesTheEarlierPagesUrlsOnce() {
        val args = Bundle().apply {
            putString("author_code", "au1")
            putInt("feed_top_page", 3)
            putInt("feed_page", 3)
        }
        val f = open("/player/authorWorkVideoFeed", args = args) {
            mine.cachedVideoListData = arrayListOf(VideoModel(vid = "v4", title = "v4", duration = 30))
        }
        // page 2 comes in front at once; its last video's url is asked for first
        fun lastUrlAsked() = requests("/video/client/media/play_url").count { it["video_code"] == "c1e20" }
        // The first view asks once for the url of c1e20, the last video of the page put in front.
        settle { lastUrlAsked() == 1 }
        FeedTestHost.recreateView(f)
        // After the rebuild page 2 is listed a second time; the url count must then be 2, one per
        // view, and no more.
        settle { requests("/video/client/media/list").count { it["page"] == "2" } == 2 }
        idle(2)
        assertEquals(2, lastUrlAsked())
    }

    @Test
    fun aFeedPutInPlaceOfAnotherOnTheHomePagerTracksOneSlide() {
        for ((path, event) in listOf(
            "/player/recommendFeed" to "click_recommendfeed_content",
            "/player/theaterFeed" to "click_recommendfeed_content",
            "/player/followFeed" to "click_attentionfeed_content"
        )) {
            // the home pager outlives the first feed, which a new one of the same route replaces
            val home = FeedTestHost.openHome()
            // The second show puts a new feed of the same route in place of the first, and the
            // slide must then count once; a replaced feed that still tracked would add a second
            // event.
            home.show(path)
            home.show(path)
            val before = events(event).size
            home.slideAwayAndBack()
            // The route is the assertion message, naming the failing case; theaterFeed is expected
            // to send the same click event as the recommend feed.
            assertEquals(path, before + 1, events(event).size)
        }
    }

    @Test
    fun likeButtonSendsTheLikeAndTellsTheHost() {
        val f = open("/player/recommendFeed") {
            ExampleHost.provider<MainProviderStandIn>(IMainProvider.PATH).privacyConsent = true
        }
        val video = current(f)
        (FeedTestHost.itemView(f).findViewById<View>(R.id.iv_like).parent as View).performClick()
        // The like request carries the video's vid as group_id, and the host hears of it through
        // handleVideoLike with 1 and the vid.
        settle { requests("/social/interaction/like").isNotEmpty() }
        assertEquals(video.vid, requests("/social/interaction/like").single()["group_id"])
        assertTrue(mine.calls.contains("handleVideoLike(1,${video.vid})"))
        // the 追剧 tap plays the collect animation once; the feed stays on the video
        idle(1)
        (FeedTestHost.itemView(f).findViewById<View>(R.id.iv_collect).parent as View).performClick()
        settle { requests("/social/interaction/collect").isNotEmpty() }
        // One collect request, and the same vid still current after idle(2), show that the tap is
        // neither repeated nor moves the pager.
        assertEquals(1, requests("/social/interaction/collect").size)
        idle(2)
        assertEquals(video.vid, current(f).vid)
    }

    @Test
    fun aFeedWhoseViewIsRecreatedTakesEachHostLikeOnceAndNoneOnceClosed() {
        val subject = LikeOrCollectObserver.getInstance().getSubject()
        var taken = 0
        // The hook wraps each observer that subscribes to the like/collect subject so that every
        // delivered value bumps taken, and hands other sources their own observer. It is installed
        // before open() so the feed's subscriptions pass through it.
        RxJavaPlugins.setOnObservableSubscribe { source, observer ->
            @Suppress("UNCHECKED_CAST") val o = observer as Observer<Any>
            // Kotlin delegation forwards every other Observer method to the original observer.
            if (source !== subject) o else object : Observer<Any> by o { override fun onNext(t: Any) { taken++; o.onNext(t) } }
        }
        val f = open("/player/recommendFeed")
        // A rebuilt view that kept its old subscription would receive the next value twice.
        FeedTestHost.recreateView(f)
        subject.onNext(LikeOrCollectObservableBean(current(f), 1, 1))
        val whileOpen = taken
        FeedTestHost.close()
        subject.onNext(LikeOrCollectObservableBean(VideoModel(vid = "v1"), 1, 1))
        // The hook is removed before the assertion so a failure doesn't leave it installed for
        // later tests.
        RxJavaPlugins.setOnObservableSubscribe(null)
        // 1 while open means one live subscriber after the rebuild; still 1 after the second post
        // means the closed feed received nothing.
        assertEquals(listOf(1, 1), listOf(whileOpen, taken))
    }

    @Test
    fun aPausedSpanIsReportedWithItsStayTime() {
        val f = open("/player/likeFeed", args = Bundle()) {
            mine.cachedVideoListData = arrayListOf(VideoModel(vid = "v1", title = "v1", duration = 30))
        }
        // Five units of idle, then a pause, make the span the report must cover.
        idle(5)
        FeedTestHost.controller.pause()
        settle { requests("/video/client/duration/report").isNotEmpty() }
        val report = requests("/video/client/duration/report").single()
        assertEquals(current(f).vid, report["video_code"])
        // The 4000..9000 window holds the span's stay time with room on both sides, and the
        // tracking event must fall in the same range.
        assertTrue(report["stay_time"]!!.toLong() in 4000..9000)
        assertTrue(events("duanshipinplay_time").last().getString("stay_time").toLong() in 4000..9000)
    }
}
