/*
 * Drives ChaseViewModel.refresh against two kinds of HTTP: the example host's backend, seeded with
 * one followed collection, and AnswerHttp, which returns one fixed Resp for every fetch. waitUntil
 * polls the view model's data LiveData while the fetch runs. The tests check that a failed answer
 * empties a list already loaded, and how lastWatchedEpisodes is set for items with and without a
 * collection code.
 */
package com.torbedor.shortplay.player.ui.vm

import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.Req
import com.torbedor.app.net.api.Resp
import com.torbedor.app.net.api.installHttp
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.player.bean.chase.CollectionInfo
import com.torbedor.shortplay.player.bean.chase.Media
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules of the followed-drama list: what a failed or partial answer leaves on screen. */
@RunWith(RobolectricTestRunner::class)
class ChaseViewModelTest {

    @Before
    fun setUp() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
    }

    @Test
    fun failedRefreshClearsTheList() {
        // Records a collect interaction of the current user so the backend's followed list holds
        // collection c1.
        ExampleHost.http.backend.handle(
            "/social/interaction/collect",
            mapOf("user_name" to account().name, "group_type" to "collection_play", "group_id" to "c1")
        )
        val vm = ChaseViewModel()
        vm.refresh()
        waitUntil { vm.data.value?.size == 1 }

        // Replaces the installed HTTP with one whose every fetch fails without data; the second
        // refresh must clear the loaded item.
        installHttp(AnswerHttp(Resp(false, null)))
        vm.refresh()
        waitUntil { vm.data.value?.isEmpty() == true }
    }

    @Test
    fun itemWithoutCodeKeepsServerValues() {
        val withoutCode = Media(CollectionInfo(collectionCode = null, videoCount = 3, lastWatchedEpisodes = 7))
        val withCode = Media(CollectionInfo(collectionCode = "c9", videoCount = 3))
        installHttp(AnswerHttp(Resp(true, ChaseListResp(listOf(withoutCode, withCode)))))
        val vm = ChaseViewModel()
        vm.refresh()
        waitUntil { vm.data.value?.size == 2 }

        // These read the same Media objects the answer handed out, so they see whatever refresh
        // changed in them.
        assertEquals(7, withoutCode.collectionInfo?.lastWatchedEpisodes)
        // Nothing played yet: the first episode.
        assertEquals(1, withCode.collectionInfo?.lastWatchedEpisodes)
    }

    /** Answers every fetch with [answer]. */
    private class AnswerHttp(private val answer: Resp<*>) : IHttp() {
        /**
         * Only fetch is used by these tests; the other members return fixed values.
         */
        override fun getHostPath(host: Host): String = "https://test.local"
        override fun getUrlParam(key: String): String? = null
        override fun <T> request(requestId: Int, url: String, behavior: RequestBehavior, params: Map<String, String?>, clazz: Class<T>): T? = null
        override fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>): T? = null

        /**
         * The one answer is returned for any requested type, so a test must give a body of the
         * type the view model fetches.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T> fetch(clazz: Class<T>, req: Req): Resp<T> = answer as Resp<T>
    }
}
