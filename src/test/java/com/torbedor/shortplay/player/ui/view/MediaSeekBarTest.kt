package com.torbedor.shortplay.player.ui.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.impl.databinding.PlayInfoLayerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The info layer's progress bar: a finger drag is reported as the user's seek. */
@RunWith(RobolectricTestRunner::class)
class MediaSeekBarTest {

    @Test
    fun dragIsReportedAsTheUsersSeek() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = PlayInfoLayerBinding.inflate(activity.layoutInflater).root.findViewById<MediaSeekBar>(R.id.mediaSeekBar)
        bar.max = 100
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 200, 40)
        val seen = ArrayList<String>()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) seen.add("seek")
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) { seen.add("start") }
            override fun onStopTrackingTouch(seekBar: SeekBar) { seen.add("stop ${seekBar.progress}") }
        })

        val now = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 150f)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20f, 0))
        }
        assertEquals("start", seen.first())
        assertTrue(seen.contains("seek"))
        val stop = seen.last()
        assertTrue(stop, stop.startsWith("stop ") && stop.removePrefix("stop ").toInt() in 60..90)
    }
}
