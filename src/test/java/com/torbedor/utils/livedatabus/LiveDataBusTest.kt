/*
 * Tests the shared event bus against a resumed MainActivity that owns every observer. Each test
 * starts the example host and posts under a key of its own. Each test also drains the main looper
 * with idle() after each post, so a posted value is delivered before the next step or assertion.
 * `with` gives a new observer only values posted after it subscribed. `withSticky` also hands over
 * the last earlier value. An observer whose owner is destroyed receives nothing more.
 */
package com.torbedor.utils.livedatabus

import android.os.Looper
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bus the episode player and its list sheet share pages and the playing episode through
 * (`with`), and the feeds wait on the visitor's first info through (`withSticky`).
 */
@RunWith(RobolectricTestRunner::class)
class LiveDataBusTest {

    private lateinit var activity: MainActivity

    // The bus outlives a test: each test takes keys of its own.
    private val key = "key_" + System.nanoTime()

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun withDeliversOnlyWhatIsPostedAfterSubscribing() {
        // This value is posted and delivered before anyone observes. The non-sticky observer added
        // next must therefore not see it, so first stays empty.
        LiveDataBus.get().with<Any?>(key).postValue("from a previous collection")
        idle()
        val first = mutableListOf<String?>()
        val second = mutableListOf<String?>()
        LiveDataBus.get().with(key, String::class.java).observe(activity) { first.add(it) }
        idle()
        assertEquals(emptyList<String>(), first)

        LiveDataBus.get().with<Any?>(key).postValue("page 2")
        idle()
        // This observer is added after "page 2" was delivered. So second gets only "page 3", while
        // first gets both pages.
        LiveDataBus.get().with<String>(key).observe(activity) { second.add(it) }
        LiveDataBus.get().with<Any?>(key).postValue("page 3")
        idle()
        assertEquals(listOf("page 2", "page 3"), first)
        assertEquals(listOf("page 3"), second)
    }

    @Test
    fun withStickyAlsoDeliversTheLastValuePostedBefore() {
        LiveDataBus.get().with<Any?>(key).postValue("visitor-0")
        idle()
        // There are two posts before subscribing. The sticky observer receives only the latest
        // one, "visitor-1", and never "visitor-0".
        LiveDataBus.get().with<Any?>(key).postValue("visitor-1")
        idle()
        val got = mutableListOf<String?>()
        // Values posted through `with` reach this `withSticky` observer, so both views of the bus
        // share one value per key.
        LiveDataBus.get().withSticky(key, String::class.java).observe(activity) { got.add(it) }
        idle()
        assertEquals(listOf("visitor-1"), got)

        LiveDataBus.get().withSticky(key, String::class.java).postValue("visitor-2")
        idle()
        assertEquals(listOf("visitor-1", "visitor-2"), got)
    }

    @Test
    fun anObserverWhoseOwnerIsDestroyedGetsNothingMore() {
        val sheet = Robolectric.buildActivity(MainActivity::class.java).setup()
        val got = mutableListOf<Pair<Int, Int>>()
        LiveDataBus.get().with<Pair<Int, Int>>(key).observe(sheet.get()) { got.add(it) }
        LiveDataBus.get().with<Any?>(key).postValue(0 to 3)
        idle()
        // Destroying the sheet's activity ends its observer's lifecycle, so the later post of 1 to
        // 4 is never delivered.
        sheet.destroy()
        LiveDataBus.get().with<Any?>(key).postValue(1 to 4)
        idle()
        assertEquals(listOf(0 to 3), got)
    }

    /**
     * Runs every message queued on the main looper, which includes delivering the values posted
     * before it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
