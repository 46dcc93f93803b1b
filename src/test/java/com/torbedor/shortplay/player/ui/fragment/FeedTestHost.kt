package com.torbedor.shortplay.player.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.ad.api.AdProxy
import com.torbedor.base.router.IMine
import com.torbedor.base.router.impl.MineStandIn
import com.torbedor.eva.main.impl.ABConfigProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.modulep.router.PluginRouterClient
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

    /** Destroys the fragment's view and makes it again while the fragment lives on, as a back-stack return does. */
    fun recreateView(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle(2)
    }

    /** Opens a home page with the host's tab pager (two tabs, the feed on the first) in a new activity. */
    fun openHome(): HomePage = HomePage().also {
        start().supportFragmentManager.beginTransaction().replace(MainActivity.CONTAINER, it).commitNow()
    }

    fun itemView(fragment: BaseFeedFragment<*>): View {
        val pager = fragment.videoSceneview!!.pageView().viewPager()
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
    }
}

/** The host's home page: its tab pager tagged tag_home_page_viewpager, and the feed of the first tab over it. */
class HomePage : Fragment() {

    lateinit var pager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            pager = ViewPager2(context).apply {
                tag = "tag_home_page_viewpager"
                adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun getItemCount() = 2
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                }
            }
            addView(pager)
            addView(FrameLayout(context).apply { id = FEED })
        }

    /** Puts a new fragment of the route in the feed's place, in place of the one there. */
    fun show(path: String) {
        val feed = PluginRouterClient.getRouteClass(ExampleHost.MODULE, path)!!.getDeclaredConstructor().newInstance() as Fragment
        childFragmentManager.beginTransaction().replace(FEED, feed).commitNow()
        FeedTestHost.idle(3)
    }

    /** The pager settles on the other tab and back on the feed's. */
    fun slideAwayAndBack() {
        pager.setCurrentItem(1, true)
        FeedTestHost.idle(1)
        pager.setCurrentItem(0, true)
        FeedTestHost.idle(1)
    }

    companion object {
        val FEED = View.generateViewId()
    }
}
