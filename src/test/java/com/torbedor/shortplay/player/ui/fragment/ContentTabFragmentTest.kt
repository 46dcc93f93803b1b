/*
 * Checks the content store route in a Robolectric MainActivity. Its channels turn into tabs with a
 * ContentItemFragment per page, and a card opens EpisodesSetPlayActivity for its collection. A
 * failed load-more is asked for again at the same page, and a guest's rebuilt view reloads the
 * navigation once when the visitor is posted. Each test starts the host and opens
 * /player/contentStore. Where it reads a page's rootView data, it first waits for a resumed child
 * ContentItemFragment.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.view.ViewGroup
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.Req
import com.torbedor.app.net.api.Resp
import com.torbedor.app.net.api.installHttp
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.bean.content.CusShortPlay
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import com.torbedor.utils.livedatabus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The content store (theatre tab). */
@RunWith(RobolectricTestRunner::class)
class ContentTabFragmentTest {

    @Test
    fun channelsBecomeTabsAndCardsOpenTheirCollection() {
        val app = RuntimeEnvironment.getApplication()
        ExampleHost.start(app, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = activity.open("/player/contentStore")

        waitUntil { store.childFragmentManager.fragments.any { it is ContentItemFragment && it.isResumed } }
        val page = store.childFragmentManager.fragments.filterIsInstance<ContentItemFragment>().first()
        // Both the data and laid-out children are waited for: the click below needs a child view,
        // and data can be present before the RecyclerView has laid it out.
        waitUntil { page.rootView.getData().isNotEmpty() && page.rootView.recyclerView.childCount > 0 }
        val screen = ExampleHost.texts(activity.window.decorView)
        assertTrue(screen.containsAll(listOf("热播", "新剧")))
        assertEquals(2, page.rootView.getData().size)
        // Each of the two sections must hold exactly 3 dramas.
        assertTrue(page.rootView.getData().all { (it as LocalSection).shortPlayerList?.size == 3 })
        assertTrue(ExampleHost.track.events("enter_hejiduanju_page").isNotEmpty())

        // The first child of the first section row is taken as this first drama's card, so its
        // collection_code must match the episodesId of the started activity.
        val first = (page.rootView.getData()[0] as LocalSection).shortPlayerList!![0]
        (page.rootView.recyclerView.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EpisodesSetPlayActivity::class.java.name, started.component?.className)
        assertEquals((first.sourceData as CusShortPlay).collection_code, started.getStringExtra("episodesId"))
        assertEquals(1, ExampleHost.track.events("click_hejiduanju_content").size)
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val backend = ExampleHost.http
        // failures counts how many page-2 fetches are still to be dropped.
        var failures = 1
        // The network drops the first request for page 2.
        installHttp(object : IHttp() {
            override fun getHostPath(host: Host) = backend.getHostPath(host)
            override fun getUrlParam(key: String) = backend.getUrlParam(key)
            override fun <T> request(requestId: Int, url: String, behavior: RequestBehavior, params: Map<String, String?>, clazz: Class<T>) =
                backend.request(requestId, url, behavior, params, clazz)
            override fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>) =
                backend.postJson(requestId, url, params, clazz)
            // Only fetch is wrapped; the other calls reach the backend unchanged. The
            // post-decrement decides: the first page-2 fetch sees 1 > 0, gets Resp(false, null)
            // and leaves failures at 0, and later page-2 fetches see 0 and go to the backend.
            override fun <T> fetch(clazz: Class<T>, req: Req): Resp<T> =
                if (req.params["page"] == "2" && failures-- > 0) Resp(false, null) else backend.fetch(clazz, req)
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = activity.open("/player/contentStore")
        waitUntil { store.childFragmentManager.fragments.any { it is ContentItemFragment && it.isResumed } }
        val page = store.childFragmentManager.fragments.filterIsInstance<ContentItemFragment>().first()
        waitUntil { page.rootView.getData().size == 2 }

        // At the end of the list a pull up loads more.
        page.rootView.recyclerView.scrollBy(0, 10_000)
        FeedTestHost.pullUp(page.rootView.refreshLayout)
        // failures reaching 0 shows that the dropped fetch happened before the second pull up.
        waitUntil { failures == 0 }
        FeedTestHost.idle(1)
        page.rootView.recyclerView.scrollBy(0, 10_000)
        FeedTestHost.pullUp(page.rootView.refreshLayout)
        // The expected list is 1 then 2: the dropped fetch never calls backend.fetch, and a retry
        // that moved on to the next page would give 1 then 3.
        val pages = { FeedTestHost.requests("/bookstore/local/visual/channel/list").filter { it["key"] == "store_hot" }.map { it["page"] } }
        waitUntil { pages().size == 2 }
        assertEquals(listOf("1", "2"), pages())
    }

    @Test
    fun aGuestsViewMadeAgainReloadsTheTabsOnceWhenTheVisitorArrives() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
        ExampleHost.account.createVisitor("")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = activity.open("/player/contentStore")
        fun navAsked() = ExampleHost.http.backend.requests.count { it.first == "/bookstore/local/visual/standard/nav/v2" }
        waitUntil { navAsked() > 0 }
        FeedTestHost.recreateView(store)
        val before = navAsked()
        // The sticky post carries a visitor name that differs from the empty one the account was
        // created with.
        LiveDataBus.get().withSticky("key_get_first_visitor_info", String::class.java).postValue("visitor-2")
        waitUntil { navAsked() > before }
        FeedTestHost.idle(1)
        // Exactly one more nav request: before + 2 would mean both the old and the rebuilt view
        // reloaded the tabs.
        assertEquals(before + 1, navAsked())
    }
}
