/*
 * Opens the content-store route in a new MainActivity and checks the continue-watching bar against
 * the collection stored in SPHelperTemp as last watched. With a stored code and sort and a history
 * video of that collection, the bar names the episode and a click hides it and starts
 * EpisodesSetPlayActivity with the collection code and episode sort as extras; with an empty code
 * the bar stays hidden. Each test starts ExampleHost with a logged-in account first.
 */
package com.torbedor.shortplay.player.ui.view

import android.view.View
import com.torbedor.app.vod.scene.data.model.CollectionInfo
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.IMine
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import com.torbedor.utils.db.SPHelperTemp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The continue-watching bar on the first resume of the content store. */
@RunWith(RobolectricTestRunner::class)
class ContentLastWatchTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ExampleHost.start(app, true)
    }

    @Test
    fun savedDramaShowsTheBarThatOpensItsEpisode() {
        // The stored collection code c1 and sort 4, and a history video of collection c1, are what
        // the bar reads.
        SPHelperTemp.getInstance().setString("LATEST_WATCH_COLLECTION_CODE", "c1")
        SPHelperTemp.getInstance().setInt("LATEST_WATCH_COLLECTION_SORT", 4)
        IMine.insOrNull()!!.addVideoHistory(
            VideoModel(vid = "c1e04", collectionInfo = CollectionInfo("逆风而来", "c1", 25, 1, "", 4))
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/contentStore")
        val bar = activity.requireViewById<View>(R.id.lastWatchView)

        // isShown needs the view and every ancestor to be visible, so the bar is polled until it
        // is laid out and shown.
        waitUntil { bar.isShown }
        assertTrue(ExampleHost.texts(bar).contains("上次观看至4集"))
        bar.performClick()
        assertFalse(bar.isShown)
        // Takes the next intent started from the application, here the one from the bar's click.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EpisodesSetPlayActivity::class.java.name, started.component?.className)
        assertEquals("c1", started.getStringExtra("episodesId"))
        assertEquals(4, started.getIntExtra("VIDEO_SORT", 0))
    }

    @Test
    fun noSavedDramaNoBar() {
        SPHelperTemp.getInstance().setString("LATEST_WATCH_COLLECTION_CODE", "")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/contentStore")
        // One second of running gives the store time to decide; the bar must still not be shown.
        FeedTestHost.idle(1)
        assertFalse(activity.requireViewById<View>(R.id.lastWatchView).isShown)
    }
}
