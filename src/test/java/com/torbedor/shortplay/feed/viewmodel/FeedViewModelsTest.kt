/*
 * Drives the feed view models against the example host's backend and reads back the requests that
 * backend records, filtered by path, to see which pages were asked for. Each step goes through
 * await: it snapshots loadMoreEvent, runs the action, and waits for a new event that is not
 * Loading. The cases cover the following feed after a follow, author works with an earlier page
 * put in front, episode errors and toasts, a repeated load-more while one is running, and reading
 * the page number from arguments. One test swaps in a failing HTTP client and then puts the saved
 * backend back.
 */
package com.torbedor.shortplay.feed.viewmodel

import android.os.Bundle
import com.torbedor.app.net.api.HttpException
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.Req
import com.torbedor.app.net.api.Resp
import com.torbedor.app.net.api.installHttp
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isFollowed
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The feed view models load pages from the backend: follows change what they load, earlier pages go in front, errors reach the event. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ExampleHost.start(app, true)

    @Test
    fun followingAnAuthorFillsTheFollowFeedPageByPage() {
        val (items, blocks) = PlayerItemViewModel() to BlockManager(app)
        items.follow("au2", blocks)
        // The refresh below must not start until the follow has been stored, so the test waits for
        // the follow_add flag in the block manager.
        waitUntil { blocks.getData("follow_add", false) }

        val vm = FollowFeedViewModel()
        vm.await { vm.refresh() }
        // The three pulls give 10 items, then 15 with hasNext still true, then no new items with
        // hasNext false, for pages 1, 2 and 3.
        assertEquals(10, vids(vm).size)
        assertTrue(vm.dataSource.value!!.all { (it as VideoModel).videoAuthor?.authorCode == "au2" })
        assertTrue((vm.await { vm.loadMore() } as RequestEvent.Success).hasNext)
        assertEquals(15, vids(vm).size)
        assertFalse((vm.await { vm.loadMore() } as RequestEvent.Success).hasNext)
        assertEquals(listOf("1", "2", "3"), requests("/video/client/social/follow_list").map { it["page"] })

        // au2 is followed at this point, so the video update posted for v5 must report it as
        // followed.
        items.videoSocial("v5", "au2", blocks)
        waitUntil { blocks.getData<VideoModel?>("update_video_data", null) != null }
        assertEquals(true, blocks.getData<VideoModel?>("update_video_data", null)!!.isFollowed())
    }

    @Test
    fun authorWorksPutTheEarlierPageInFrontAndAnUnknownAuthorIsAnError() {
        val whole = AuthorWorkFeedViewModel().apply { authorCode = "au3"; pageSize = 4 }
        whole.await { whole.refresh() }

        // With a page size of 2, page 2 holds items 3 and 4 of the four-item list. Loading the
        // earlier page 1 then puts items 1 and 2 in front, so the list matches the whole list, and
        // beforePage drops to 0.
        val vm = AuthorWorkFeedViewModel().apply { authorCode = "au3"; pageSize = 2; page = 2; beforePage = 1 }
        vm.await { vm.request(false) }
        assertEquals(whole.dataSource.value!!.drop(2).map { (it as VideoModel).vid }, vids(vm))
        vm.loadBefore()
        waitUntil { vm.loadBefore.value != null }
        assertEquals(vids(whole), vids(vm))
        assertEquals(0, vm.beforePage)

        val unknown = AuthorWorkFeedViewModel().apply { authorCode = "nobody" }
        // An author the backend does not know yields an error event carrying backend code 10001,
        // flagged as a refresh.
        val error = unknown.await { unknown.refresh() } as RequestEvent.Error
        assertTrue(error.isRefresh)
        assertEquals(10001, error.code)
    }

    @Test
    fun episodeErrorsReachTheEventAndAnEmptyEarlierPageDoesNotBlockTheNextPull() {
        val gone = episodes("gone", 1)
        assertEquals(10001, (gone.await { gone.refresh() } as RequestEvent.Error).code)

        val vm = episodes("c1", 3)
        vm.await { vm.refresh() }
        val backend = ExampleHost.http
        // The recorded backend is kept in backend and reinstalled later. While BusyHttp is active,
        // requests reach no recording backend.
        installHttp(BusyHttp())
        val error = vm.await { vm.onLoadMore(false) } as RequestEvent.Error
        assertFalse(error.isRefresh)
        assertEquals(503, error.code)
        // The busy error also shows a toast, and the test waits for its exact text.
        waitUntil { ShadowToast.getTextOfLatestToast() == "今日服务拥挤已达上限" }

        installHttp(backend)
        // Both earlier-page pulls ask for page 5. The recorded pages are the refresh's page 1,
        // then 5 and 5, which shows the first pull neither moved beforePage nor left loadBeforeing
        // stuck.
        vm.beforePage = 5
        vm.loadBefore()
        waitUntil { !vm.loadBeforeing }
        vm.loadBefore()
        waitUntil { !vm.loadBeforeing }
        assertEquals(listOf("1", "5", "5"), requests(EPISODES).filter { it["collection_code"] == "c1" }.map { it["page"] })
    }

    @Test
    fun aSecondEpisodeLoadMoreWhileOneRunsSendsNoSecondRequest() {
        val vm = episodes("c1", 1)
        vm.await { vm.refresh() }
        vm.pageIndex = 2
        // The second call comes while page 2 is still in flight, so only one page 2 request may be
        // sent. 10 + 10 items with no duplicates gives 20.
        vm.loadMore()
        vm.loadMore()
        FeedTestHost.idle(2)
        assertEquals(listOf("1", "2"), requests(EPISODES).filter { it["collection_code"] == "c1" }.map { it["page"] })
        assertEquals(20, vids(vm).distinct().size)
        assertEquals(20, vids(vm).size)
    }

    @Test
    fun aListFeedTakesItsPageWithoutASceneView() {
        val vm = HistoryVideoFeedViewModel()
        // A feed_page of 2 becomes page 3, one more than the argument.
        vm.initParams(Bundle().apply { putInt("feed_page", 2) }, null)
        assertEquals(3, vm.page)
    }

    /**
     * Builds an episode view model from a collection code and sort value only, passing null for
     * the other init arguments.
     */
    private fun episodes(code: String, sort: Int) = EpisodesDetailsFeedViewModel().apply {
        init(Bundle().apply { putString("episodesId", code); putInt("VIDEO_SORT", sort) }, null, null)
    }

    /** Every request fails as the server's "busy" answer. */
    private class BusyHttp : IHttp() {
        override fun getHostPath(host: Host): String = "https://busy.local"
        override fun getUrlParam(key: String): String? = null
        /**
         * Both request methods throw a 503 HttpException, and fetch returns an unsuccessful
         * response with no body.
         */
        override fun <T> request(requestId: Int, url: String, behavior: RequestBehavior, params: Map<String, String?>, clazz: Class<T>): T? = throw HttpException(503, "busy")
        override fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>): T? = throw HttpException(503, "busy")
        override fun <T> fetch(clazz: Class<T>, req: Req): Resp<T> = Resp(false, null)
    }

    /**
     * The backend keeps (path, params) pairs in send order; this returns the params maps for one
     * path.
     */
    private fun requests(path: String) = ExampleHost.http.backend.requests.filter { it.first == path }.map { it.second }

    /**
     * A null list counts as empty.
     */
    private fun vids(vm: AbsFeedViewModel) = vm.dataSource.value.orEmpty().map { (it as VideoModel).vid }

    /** Runs [action] and waits for the request event that ends it. */
    private fun AbsFeedViewModel.await(action: () -> Unit): RequestEvent {
        val before = loadMoreEvent.value
        action()
        // Compares by identity, so a new event equal to the old one still ends the wait; Loading
        // events are skipped.
        waitUntil { loadMoreEvent.value.let { it != null && it !== before && it !is RequestEvent.Loading } }
        return loadMoreEvent.value!!
    }

    companion object {
        private const val EPISODES = "/video/client/media/collection/video/list"
    }
}
