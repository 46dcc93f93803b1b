/*
 * Checks ContentTabViewModel's paging for channel k: each test installs an IHttp whose fetch
 * returns what a lambda builds from the request, calls loadPageData with a page number, then polls
 * the channel's LiveData. sizes turns the page list into one item count per section, so listOf(3,
 * 6) means two sections of three and six items. The tests cover cutting sections to whole rows of
 * three, pages adding up, an empty page ending paging, and a failed page posting the list again
 * unchanged.
 */
package com.torbedor.shortplay.player.ui.vm

import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.Req
import com.torbedor.app.net.api.Resp
import com.torbedor.app.net.api.installHttp
import com.torbedor.example.ExampleHost
import com.torbedor.shortplay.player.bean.content.CusContentStore
import com.torbedor.shortplay.player.bean.content.CusSection
import com.torbedor.shortplay.player.bean.content.CusShortPlay
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules of the content store's pages: rows of three, paging, failures. */
@RunWith(RobolectricTestRunner::class)
class ContentTabViewModelTest {

    private val channel = LocalChannelItemModel("k", "T")
    /**
     * lazy, so the view model is built only after setUp has started the host.
     */
    private val vm by lazy { ContentTabViewModel() }
    /**
     * A null entry stands for a section without a list; an empty list for a channel with nothing
     * posted.
     */
    private val sizes: List<Int?>
        get() = vm.getPageListLiveData("k").value.orEmpty().map { it.shortPlayerList?.size }

    @Before
    fun setUp() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
    }

    @Test
    fun sectionsAreCutToWholeRowsOfThree() {
        // Sections of 4, 2 and 6 items: 4 is cut to 3, 2 has no whole row and is dropped, 6 stays,
        // giving [3, 6].
        answer { Resp(true, page(4, 2, 6)) }
        vm.loadPageData(channel, 1)
        // The no-more-data value is posted once the answer is handled; it stays false because the
        // page had sections.
        waitUntil { vm.getNoMoreDataListLiveData("k").value != null }
        assertEquals(listOf(3, 6), sizes)
        assertEquals(false, vm.getNoMoreDataListLiveData("k").value)
    }

    @Test
    fun laterPagesAddUpAndAnEmptyPageEndsPaging() {
        // Pages 1 and 2 answer one section of three; page 3 answers no sections.
        answer { req -> Resp(true, if (req.params["page"] == "3") page() else page(3)) }
        vm.loadPageData(channel, 1)
        waitUntil { sizes == listOf(3) }
        vm.loadPageData(channel, 2)
        waitUntil { sizes == listOf(3, 3) }
        vm.loadPageData(channel, 3)
        waitUntil { vm.getNoMoreDataListLiveData("k").value == true }
        // The empty page added nothing to the list.
        assertEquals(listOf(3, 3), sizes)
    }

    @Test
    fun failedPageKeepsTheListShown() {
        var posts = 0
        // Counts every post to the page list, including one that carries unchanged data.
        vm.getPageListLiveData("k").observeForever { posts++ }
        answer { Resp(true, page(3)) }
        vm.loadPageData(channel, 1)
        waitUntil { posts == 1 }
        // Page 2 fails with no data.
        answer { Resp(false, null) }
        vm.loadPageData(channel, 2)
        // Posted again, which ends the load-more spinner.
        waitUntil { posts == 2 }
        assertEquals(listOf(3), sizes)
    }

    /**
     * One section per given size, with items coded c0, c1 and so on within each section.
     */
    private fun page(vararg sectionSizes: Int) =
        CusContentStore(sectionSizes.map { n -> CusSection(List(n) { CusShortPlay(collection_code = "c$it") }) })

    /**
     * Each call installs a new HTTP, replacing the one before, so a test can change answers
     * between loads.
     */
    private fun answer(block: (Req) -> Resp<*>) {
        installHttp(object : IHttp() {
            override fun getHostPath(host: Host): String = "https://test.local"
            override fun getUrlParam(key: String): String? = null
            override fun <T> request(requestId: Int, url: String, behavior: RequestBehavior, params: Map<String, String?>, clazz: Class<T>): T? = null
            override fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>): T? = null

            @Suppress("UNCHECKED_CAST")
            override fun <T> fetch(clazz: Class<T>, req: Req): Resp<T> = block(req) as Resp<T>
        })
    }
}
