package com.torbedor.ui.smartrefresh

import android.os.SystemClock
import android.view.MotionEvent
import com.torbedor.app.account.api.account
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.idle
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chase list's pull-to-refresh: a pull down reloads, a pull up loads the next page until none is left. */
@RunWith(RobolectricTestRunner::class)
class SmartRefreshLayoutTest {

    private fun cursors() = ExampleHost.http.backend.requests
        .filter { it.first == "/video/client/social/collect_list" }.map { it.second["cursor"] }

    @Test
    fun pullsRefreshLoadMoreAndStopAtTheEnd() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        ExampleHost.http.backend.handle(
            "/social/interaction/collect",
            mapOf("user_name" to account().name, "group_type" to "collection_play", "group_id" to "c1")
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/chase_main")
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
        waitUntil { ExampleHost.texts(activity.window.decorView).contains("观看至1集") }
        assertEquals(listOf("0"), cursors())

        // A short pull does nothing; a long one refreshes from the first page.
        drag(layout, 100f, 130f)
        assertEquals(listOf("0"), cursors())
        drag(layout, 100f, 400f)
        waitUntil { cursors().size == 2 }
        assertEquals("0", cursors()[1])

        // Once the refresh's answer has reached the list, a pull up loads the next page, which is empty: no more data.
        waitForAnswer(layout)
        drag(layout, 400f, 100f)
        waitUntil { cursors().size == 3 }
        assertEquals("15", cursors()[2])
        waitUntil { ExampleHost.texts(layout).contains("没有更多了") }
        drag(layout, 400f, 100f)
        idle(1)
        assertEquals(3, cursors().size)
        // The cards loaded so far stay.
        assertTrue(ExampleHost.texts(layout).contains("观看至1集"))

        // A refresh lets the list load more again.
        drag(layout, 100f, 400f)
        waitUntil { cursors().size == 4 }
        waitUntil { !ExampleHost.texts(layout).contains("没有更多了") }
        waitForAnswer(layout)
        drag(layout, 400f, 100f)
        waitUntil { cursors().size == 5 }
        assertEquals(listOf("0", "0", "15", "0", "15"), cursors())
    }

    @Test
    fun disabledPullsNeitherMoveNorLoad() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/chase_main")
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
        waitUntil { cursors().size == 1 }
        idle(1)

        layout.setEnableRefresh(false)
        layout.setEnableLoadMore(false)
        drag(layout, 100f, 400f)
        drag(layout, 400f, 100f)
        idle(1)
        assertEquals(1, cursors().size)
        assertEquals(0f, layout.getChildAt(0).translationY, 0f)
    }

    /** A finger put down at [fromY], moved to [toY] in steps, and lifted. */
    private fun drag(layout: SmartRefreshLayout, fromY: Float, toY: Float) {
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 50f, y, 0)
            layout.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, fromY)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10)
        send(MotionEvent.ACTION_UP, toY)
        idle(1)
    }

    /** Waits until the answer has reached the list: the layout has finished its refresh or load and sprung back. */
    private fun waitForAnswer(layout: SmartRefreshLayout) = waitUntil { layout.getChildAt(0).translationY == 0f }
}
