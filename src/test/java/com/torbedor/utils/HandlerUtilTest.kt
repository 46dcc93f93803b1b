package com.torbedor.utils

import android.os.Looper
import androidx.core.os.HandlerCompat
import com.torbedor.example.ExampleHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Main-thread work of the feeds: the episode player posts its screen clearing and page jumps with
 * tokens and drops them by token later; view models hand results from IO threads to the main
 * thread.
 */
@RunWith(RobolectricTestRunner::class)
class HandlerUtilTest {

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun delayedWorkRunsAfterItsDelayUnlessItsTokenIsRemoved() {
        val ran = mutableListOf<String>()
        HandlerUtil.postDelay(300) { ran.add("delay") }
        HandlerCompat.postDelayed(HandlerUtil.getCurrHandler(), { ran.add("clear") }, CLEAR_SCREEN, 10_000)
        HandlerCompat.postDelayed(HandlerUtil.getCurrHandler(), { ran.add("jump") }, JUMP_TO_FIRST_PAGE, 200)

        idleFor(299)
        assertEquals(listOf("jump"), ran)
        idleFor(1)
        assertEquals(listOf("jump", "delay"), ran)
        // A later call gives the same handler, so the token posted earlier is found and dropped.
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(CLEAR_SCREEN)
        idleFor(20_000)
        assertEquals(listOf("jump", "delay"), ran)
    }

    @Test
    fun runOnUiThreadRunsAtOnceOnTheMainThreadAndIsPostedThereFromOthers() {
        var here = false
        HandlerUtil.runOnUiThread { here = true }
        assertTrue(here)

        var thread: Thread? = null
        val worker = Thread { HandlerUtil.runOnUiThread { thread = Thread.currentThread() } }
        worker.start()
        worker.join()
        assertNull(thread)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, thread)
    }

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private companion object {
        val CLEAR_SCREEN = Any()
        val JUMP_TO_FIRST_PAGE = Any()
    }
}
