/*
 * Adds only ContentEventBlock to a block manager built on the content store fragment, and posts an
 * item click with a card whose last field is a plain string instead of its source object. The
 * launched intent must carry an empty episodesId and VIDEO_SORT 1.
 */
package com.torbedor.shortplay.player.ui.content

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.torbedor.app.contentstore.model.local.LocalShortPlay
import com.torbedor.app.view.block.BlockManager
import com.torbedor.base.FragmentBase
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rule of the content store's card tap. */
@RunWith(RobolectricTestRunner::class)
class ContentEventBlockTest {

    @Test
    fun cardWithoutItsSourceOpensEpisodeOneOfNoCollection() {
        val app = RuntimeEnvironment.getApplication()
        ExampleHost.start(app, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = activity.open("/player/contentStore") as FragmentBase
        val blocks = BlockManager(store)
        blocks.addBlock(ContentEventBlock(store.lifecycleScope, store.mViewTrack))
        blocks.build(FrameLayout(activity))

        blocks.putData("ON_ITEM_CLICK", LocalShortPlay("t", 1, 1, "", 0, "", emptyList(), null, "not a CusShortPlay"))

        // The block reacts on the fragment's lifecycle scope, so the test waits for the launch to
        // appear.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals("", started.getStringExtra("episodesId"))
        // getIntExtra defaults to 0 here, so a value of 1 shows the sort was set.
        assertEquals(1, started.getIntExtra("VIDEO_SORT", 0))
    }
}
