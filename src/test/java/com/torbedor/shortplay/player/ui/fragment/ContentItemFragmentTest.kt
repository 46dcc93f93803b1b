package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rule of the content store's pages: a page opened without its channel. */
@RunWith(RobolectricTestRunner::class)
class ContentItemFragmentTest {

    @Test
    fun pageWithoutChannelLoadsTheDefaultChannel() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = activity.open("/player/contentStore")
        val page = ContentItemFragment()
        store.childFragmentManager.beginTransaction().add(page, "no-channel").commitNow()

        waitUntil {
            ExampleHost.http.backend.requests.any { (path, params) ->
                path == "/bookstore/local/visual/channel/list" && params["key"] == "" && params["page"] == "1"
            }
        }
        FeedTestHost.idle(1)
        // The default channel has nothing: the page shows an empty list, no crash.
        assertTrue(page.rootView.getData().isEmpty())
    }
}
