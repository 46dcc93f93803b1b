package com.torbedor.ui.widget.magicindicator.buildins.commonnavigator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.ui.content.ContentTabItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J19's tab bar: a tap on a title shows its channel, and the highlighted title follows the page shown. */
@RunWith(RobolectricTestRunner::class)
class CommonNavigatorTest {

    @Test
    fun tappedTitleShowsItsChannelAndTheSelectionFollowsThePage() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/contentStore")
        val screen = activity.window.decorView
        waitUntil { titles(screen).size == 2 }
        val pager = pager(screen)!!
        assertEquals(listOf("热播"), selected(screen))

        title(screen, "新剧").performClick()
        waitUntil { channelRequests("store_new") == 1 }
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("新剧"), selected(screen))

        // A swipe back moves the selection too.
        pager.currentItem = 0
        settle()
        assertEquals(listOf("热播"), selected(screen))
    }

    private fun channelRequests(key: String) = ExampleHost.http.backend.requests
        .count { it.first == "/bookstore/local/visual/channel/list" && it.second["key"] == key }

    private fun titles(view: View): List<ContentTabItemView> = when (view) {
        is ContentTabItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { titles(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun title(screen: View, text: String) = titles(screen).single { it.text == text }

    // Unselected titles are grey.
    private fun selected(screen: View) = titles(screen).filter { it.currentTextColor != 0xFF999999.toInt() }.map { it.text.toString() }

    private fun pager(view: View): ViewPager2? = when (view) {
        is ViewPager2 -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { pager(view.getChildAt(it)) }
        else -> null
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
