/*
 * Opens the followed-drama route in a Robolectric MainActivity after the host starts logged in.
 * The first test records two collects in the backend under the current account's name and waits
 * until two cards show the expected progress label. It then taps the first card and reads the
 * intent it started. The second test opens the page with nothing followed and checks which tab its
 * button selects through the collect provider.
 */
package com.torbedor.shortplay.player.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.torbedor.app.account.api.account
import com.torbedor.base.router.ICollectProvider
import com.torbedor.base.router.impl.CollectProviderStandIn
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import com.torbedor.shortplay.player.ui.fragment.FeedTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The followed-drama list on the home page. */
@RunWith(RobolectricTestRunner::class)
class ChaseMainFragmentTest {

    @Test
    fun followedDramasBecomeCardsThatOpenTheirEpisodes() {
        val app = RuntimeEnvironment.getApplication()
        ExampleHost.start(app, true)
        for (code in listOf("c1", "c2")) {
            // The collects go straight to the backend handler with the logged-in account's name,
            // so the page loads them as that user's follows; c2 is sent last and is the one the
            // first card must open.
            ExampleHost.http.backend.handle(
                "/social/interaction/collect",
                mapOf("user_name" to account().name, "group_type" to "collection_play", "group_id" to code)
            )
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/chase_main")

        waitUntil { ExampleHost.texts(activity.window.decorView).count { it == "观看至1集" } == 2 }
        assertTrue(ExampleHost.track.events("enter_followplay_page").isNotEmpty())

        // The latest followed drama comes first.
        activity.requireViewById<RecyclerView>(R.id.rv_list).getChildAt(0).performClick()
        // nextStartedActivity takes the intent that the card's click started, so the class name
        // and episodesId below come from that tap.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EpisodesSetPlayActivity::class.java.name, started.component?.className)
        assertEquals("c2", started.getStringExtra("episodesId"))
    }

    @Test
    fun withNothingFollowedTheButtonSwitchesToTheTheatreTab() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open("/player/chase_main")

        waitUntil { "去剧场" in ExampleHost.texts(activity.window.decorView) }
        activity.requireViewById<android.view.View>(R.id.btn_retry).performClick()
        // The button's effect is read from the collect provider's recorded tabs: exactly one
        // switch, to SHORT_PLAY.
        assertEquals(listOf("SHORT_PLAY"), ExampleHost.provider<CollectProviderStandIn>(ICollectProvider.PATH).tabs)
    }
}
