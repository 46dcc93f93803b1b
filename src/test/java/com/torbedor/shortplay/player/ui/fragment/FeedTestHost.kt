package com.torbedor.shortplay.player.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.ad.api.AdProxy
import com.torbedor.base.router.IMine
import com.torbedor.base.router.impl.MineStandIn
import com.torbedor.eva.main.impl.ABConfigProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.utils.Util
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the example host and opens a feed route in it, as the loading program does. */
internal object FeedTestHost {

    lateinit var controller: ActivityController<MainActivity>

    fun start(loggedIn: Boolean = true, prepare: () -> Unit = {}): MainActivity {
        close()
        AdProxy.setPlaceholderAds(false)
        ABConfigProviderStandIn.set("auto_next", "exp-1")
        ABConfigProviderStandIn.set(ABConfigProviderStandIn.KEY_FEED_BACK_EXP, "false")
        ExampleHost.start(RuntimeEnvironment.getApplication(), loggedIn)
        // the clock restarts with each test: a tap time left by an earlier test must not count as recent
        Util.inQuickClick()
        prepare()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get()
    }

    /** Puts back the host settings a test changed, for the tests that follow in this process. */
    fun reset() {
        AdProxy.setPlaceholderAds(false)
        ABConfigProviderStandIn.set(ABConfigProviderStandIn.KEY_FEED_BACK_EXP, "false")
        close()
    }

    /** Closes the test's activity: a feed left resumed would go on answering the host's events in later tests. */
    fun close(activity: ActivityController<out Activity>? = if (::controller.isInitialized) controller else null) {
        if (activity != null && !activity.get().isDestroyed) activity.close()
    }

    fun open(path: String, loggedIn: Boolean = true, args: Bundle? = null, prepare: () -> Unit = {}): BaseFeedFragment<*> {
        val fragment = start(loggedIn, prepare).open(path, args) as BaseFeedFragment<*>
        idle(1)
        settle { fragment.mViewModel?.loadMoreEvent?.value !is RequestEvent.Loading }
        idle(2)
        return fragment
    }

    /** Runs the main looper for [seconds] in short steps, with a real pause after each, so answers from the IO threads arrive meanwhile. */
    fun idle(seconds: Long) {
        repeat(seconds.toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets work on the IO threads finish, running the main looper meanwhile. */
    fun settle(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Runs the main looper, letting work on the IO threads go on, until [condition] holds; fails after 30 s. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    val mine: MineStandIn get() = ExampleHost.provider(IMine.PATH)

    fun requests(path: String) = ExampleHost.http.backend.requests.filter { it.first == path }.map { it.second }

    fun events(name: String) = ExampleHost.track.events(name).map { it.params }

    fun select(fragment: BaseFeedFragment<*>, position: Int) {
        fragment.videoSceneview!!.pageView().viewPager().setCurrentItem(position, false)
        idle(2)
    }

    /** A finger drawn up the feed's refresh layout and lifted: a pull up. */
    fun pullUp(fragment: BaseFeedFragment<*>) = pullUp(fragment.videoSceneview!!.smartRefreshLayout!!)

    fun pullUp(layout: View) {
        val start = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 800f) + (1..10).map { MotionEvent.ACTION_MOVE to 800f - 60f * it } + (MotionEvent.ACTION_UP to 200f)) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 100f, y, 0)
            layout.dispatchTouchEvent(event)
            event.recycle()
        }
        idle(1)
    }

    fun itemView(fragment: BaseFeedFragment<*>): View {
        val pager = fragment.videoSceneview!!.pageView().viewPager()
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
    }
}
