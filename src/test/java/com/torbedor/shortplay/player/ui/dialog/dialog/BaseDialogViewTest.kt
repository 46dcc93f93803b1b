package com.torbedor.shortplay.player.ui.dialog.dialog

import android.os.Looper
import android.widget.TextView
import com.torbedor.app.track.ITrackable
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideTaskData
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.dialog.TimeLimitDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J24's limited-time task dialog: filled before it shows, and every way out runs its close block. */
@RunWith(RobolectricTestRunner::class)
class BaseDialogViewTest {

    @Test
    fun everyDismissalRunsTheCloseBlock() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var closed = 0
        val dialog = TimeLimitDialog(activity, object : ITrackable {}, { closed++ })

        dialog.setData(GoldGuideTaskData(taskDuration = 90, taskCoinNum = 20)).show()
        idle()
        assertTrue(dialog.isShowing)
        val shown = ShadowDialog.getLatestDialog()
        assertEquals("看视频1分30秒可得", shown.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("20", shown.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals(1, ExampleHost.track.events("pop_window").size)

        shown.findViewById<TextView>(R.id.tv_continue).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
        assertEquals("继续看剧", ExampleHost.track.events("click_window").last().params.getString("content"))

        // Back closes it too, and playback must resume just the same.
        dialog.show()
        idle()
        assertTrue(dialog.isShowing)
        ShadowDialog.getLatestDialog().onBackPressed()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(2, closed)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
