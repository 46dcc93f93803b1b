package com.torbedor.shortplay.feed.viewmodel

import android.os.Bundle
import android.os.Looper
import com.torbedor.app.net.api.HttpException
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.Req
import com.torbedor.app.net.api.Resp
import com.torbedor.app.net.api.installHttp
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isCollected
import com.torbedor.app.vod.scene.data.model.isFollowed
import com.torbedor.app.vod.scene.data.model.isLiked
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.player.data.RequestEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The feed view models load pages from the backend; like, collect, follow and watch time change what they load. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ExampleHost.start(app, true)

    @Test
    fun recommendPagesOnUntilEmptyAndRefreshStartsOver() {
        val vm = RecommendFeedViewModel()
        val first = vm.await { vm.refresh() } as RequestEvent.Success
        assertTrue(first.isRefresh && first.hasNext)
        val firstPage = vids(vm)
        assertEquals(10, firstPage.size)
        val more = vm.await { vm.loadMore() } as RequestEvent.Success
        assertFalse(more.isRefresh)
        assertTrue(more.hasNext)
        assertEquals(16, vids(vm).size)
        assertEquals(firstPage, vids(vm).take(10))
        val end = vm.await { vm.loadMore() } as RequestEvent.Success
        assertFalse(end.hasNext)
        assertEquals(16, vids(vm).size)
        val again = vm.await { vm.refresh() } as RequestEvent.Success
        assertTrue(again.isRefresh)
        assertEquals(firstPage, vids(vm))
        assertEquals(listOf("1", "2", "2", "1"), requests("/video/client/recommend/list").map { it["behavior"] })
        // The first item's list entry carries no url: it is fetched from the play-url path.
        waitUntil { vm.getItem(0)!!.url == "https://media.local/video/c1e01.mp4" }
        vm.requestSimilarVideo("v4")
        waitUntil { vm.similarVideoItem.value != null }
        assertEquals("v4", requests("/video/client/recommend/related").single()["video_code"])
    }

    @Test
    fun theatreAndTeenagerLoadTheirChannelAndTeenagerReportsTheLastPage() {
        ChannelConfigManager.setConfig(false, null, null)
        val theatre = TheaterFeedViewModel()
        theatre.await { theatre.refresh() }
        assertEquals("channel_3a22c730", requests(CHANNEL).last()["key"])
        assertEquals(10, vids(theatre).size)
        val teenager = TeenagerFeedViewModel()
        teenager.await { teenager.refresh() }
        assertEquals("channel_2170558e", requests(CHANNEL).last()["key"])
        assertEquals(listOf("v1", "v2", "v4", "v7", "v9", "v12"), vids(teenager))
        waitUntil { teenager.noMoreData.value == true }
    }

    @Test
    fun followingAnAuthorFillsTheFollowFeedPageByPage() {
        val (items, blocks) = PlayerItemViewModel() to BlockManager(app)
        items.follow("au2", blocks)
        waitUntil { blocks.getData("follow_add", false) }

        val vm = FollowFeedViewModel()
        vm.await { vm.refresh() }
        assertEquals(10, vids(vm).size)
        assertTrue(vm.dataSource.value!!.all { (it as VideoModel).videoAuthor?.authorCode == "au2" })
        assertTrue((vm.await { vm.loadMore() } as RequestEvent.Success).hasNext)
        assertEquals(15, vids(vm).size)
        assertFalse((vm.await { vm.loadMore() } as RequestEvent.Success).hasNext)
        assertEquals(listOf("1", "2", "3"), requests("/video/client/social/follow_list").map { it["page"] })

        items.videoSocial("v5", "au2", blocks)
        waitUntil { blocks.getData<VideoModel?>("update_video_data", null) != null }
        assertEquals(true, blocks.getData<VideoModel?>("update_video_data", null)!!.isFollowed())
    }

    @Test
    fun likeAndUnlikeChangeTheLikeFeedAndAnUnknownVideoRollsBack() {
        val (items, blocks) = PlayerItemViewModel() to BlockManager(app)
        items.like("au1", "v4", blocks)
        waitUntil { requests("/social/interaction/like").isNotEmpty() }

        val vm = LikeFeedViewModel()
        vm.await { vm.refresh() }
        assertEquals(listOf("v4"), vids(vm))
        assertTrue(vm.getItem(0)!!.isLiked)

        items.disLike("au1", "v4", blocks)
        waitUntil { requests("/social/interaction/unlike").isNotEmpty() }
        assertFalse((vm.await { vm.refresh() } as RequestEvent.Success).hasNext)
        assertEquals(emptyList<String>(), vids(vm))

        items.like("au1", "no-such-video", blocks)
        waitUntil { blocks.getData("like_add", true) == false }
    }

    @Test
    fun collectingAVideoAndADramaFillsTheCollectFeed() {
        val (items, blocks) = PlayerItemViewModel() to BlockManager(app)
        items.collect("au2", "v5", "video", blocks)
        items.collect("au2", "c2", "collection_play", blocks)
        waitUntil { requests("/social/interaction/collect").size == 2 && blocks.getData("collect_add", false) }

        val vm = CollectFeedViewModel()
        vm.await { vm.refresh() }
        // Single videos first, then the first episode of each drama.
        assertEquals(listOf("v5", "c2e01"), vids(vm))
        assertTrue(vm.getItem(0)!!.isCollected)

        val episodes = EpisodesDetailsFeedViewModel()
        episodes.getVideoStatusNew("c2", "collection_play")
        waitUntil { episodes.episodesCollectionStatus.value == true }

        items.unCollect("au2", "v5", "video", blocks)
        waitUntil { blocks.getData("collect_remove", false) }
        vm.await { vm.refresh() }
        assertEquals(listOf("c2e01"), vids(vm))
    }

    @Test
    fun reportedWatchTimeMakesTheHistoryAndTodaysReadTime() {
        val report = DurationReportViewModel()
        report.report("v1", 5000, null)
        waitUntil { requests("/video/client/duration/report").size == 1 }
        report.report("c1e03", 3000, "c1")
        waitUntil { requests("/video/client/duration/report").size == 2 }

        var readTime = -1L
        report.getUserReadTime(object : DurationReportViewModel.DurationCallback {
            override fun onResult(duration: Long) { readTime = duration }
        })
        waitUntil { readTime == 8000L }

        val vm = HistoryVideoFeedViewModel()
        vm.await { vm.refresh() }
        assertEquals(listOf("c1e03", "v1"), vids(vm))
    }

    @Test
    fun authorWorksPutTheEarlierPageInFrontAndAnUnknownAuthorIsAnError() {
        val whole = AuthorWorkFeedViewModel().apply { authorCode = "au3"; pageSize = 4 }
        whole.await { whole.refresh() }

        val vm = AuthorWorkFeedViewModel().apply { authorCode = "au3"; pageSize = 2; page = 2; beforePage = 1 }
        vm.await { vm.request(false) }
        assertEquals(whole.dataSource.value!!.drop(2).map { (it as VideoModel).vid }, vids(vm))
        vm.loadBefore()
        waitUntil { vm.loadBefore.value != null }
        assertEquals(vids(whole), vids(vm))
        assertEquals(0, vm.beforePage)

        val unknown = AuthorWorkFeedViewModel().apply { authorCode = "nobody" }
        val error = unknown.await { unknown.refresh() } as RequestEvent.Error
        assertTrue(error.isRefresh)
        assertEquals(10001, error.code)
    }

    @Test
    fun episodesLoadTheStartingPageThenTheNextAndThenThePrevious() {
        val vm = episodes("c1", 13)
        assertTrue((vm.await { vm.refresh() } as RequestEvent.Success).isRefresh)
        assertEquals((11..20).toList(), orders(vm))
        assertEquals(25, vm.videoCount)
        val more = vm.await { vm.onLoadMore(false) } as RequestEvent.Success
        assertFalse(more.isRefresh)
        assertFalse(more.hasNext)
        assertEquals((11..25).toList(), orders(vm))
        vm.onRefresh()
        waitUntil { vm.loadBefore.value != null }
        assertEquals((1..25).toList(), orders(vm))
    }

    @Test
    fun episodeErrorsReachTheEventAndAnEmptyEarlierPageDoesNotBlockTheNextPull() {
        val gone = episodes("gone", 1)
        assertEquals(10001, (gone.await { gone.refresh() } as RequestEvent.Error).code)

        val vm = episodes("c1", 3)
        vm.await { vm.refresh() }
        val backend = ExampleHost.http
        installHttp(BusyHttp())
        val error = vm.await { vm.onLoadMore(false) } as RequestEvent.Error
        assertFalse(error.isRefresh)
        assertEquals(503, error.code)
        waitUntil { ShadowToast.getTextOfLatestToast() == "今日服务拥挤已达上限" }

        installHttp(backend)
        vm.beforePage = 5
        vm.loadBefore()
        waitUntil { !vm.loadBeforeing }
        vm.loadBefore()
        waitUntil { !vm.loadBeforeing }
        assertEquals(listOf("1", "5", "5"), requests(EPISODES).filter { it["collection_code"] == "c1" }.map { it["page"] })
    }

    private fun episodes(code: String, sort: Int) = EpisodesDetailsFeedViewModel().apply {
        init(Bundle().apply { putString("episodesId", code); putInt("VIDEO_SORT", sort) }, null, null)
    }

    /** Every request fails as the server's "busy" answer. */
    private class BusyHttp : IHttp() {
        override fun getHostPath(host: Host): String = "https://busy.local"
        override fun getUrlParam(key: String): String? = null
        override fun <T> request(requestId: Int, url: String, behavior: RequestBehavior, params: Map<String, String?>, clazz: Class<T>): T? = throw HttpException(503, "busy")
        override fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>): T? = throw HttpException(503, "busy")
        override fun <T> fetch(clazz: Class<T>, req: Req): Resp<T> = Resp(false, null)
    }

    private fun requests(path: String) = ExampleHost.http.backend.requests.filter { it.first == path }.map { it.second }

    private fun vids(vm: AbsFeedViewModel) = vm.dataSource.value.orEmpty().map { (it as VideoModel).vid }

    private fun orders(vm: AbsFeedViewModel) = vm.dataSource.value.orEmpty().map { (it as VideoModel).collectionInfo!!.order }

    /** Runs [action] and waits for the request event that ends it. */
    private fun AbsFeedViewModel.await(action: () -> Unit): RequestEvent {
        val before = loadMoreEvent.value
        action()
        waitUntil { loadMoreEvent.value.let { it != null && it !== before && it !is RequestEvent.Loading } }
        return loadMoreEvent.value!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    companion object {
        private const val CHANNEL = "/bookstore/local/visual/channel/list"
        private const val EPISODES = "/video/client/media/collection/video/list"
    }
}
