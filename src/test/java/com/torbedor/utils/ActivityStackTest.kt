package com.torbedor.utils

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.torbedor.base.EvaActivity
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.feed.viewmodel.VideoStatusVM
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The coin and gold floats reach the video status of the activity hosting the feeds
 * without a context: the newest live activity, else the newest one that is an ActivityBase.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun videoStatusComesFromTheNewestHostActivity() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup()
        val status = ViewModelProvider(host.get()).get(VideoStatusVM::class.java)
        assertSame(status, VideoStatusVM.getVideoStatusVM())

        // A newer plugin activity that is no ActivityBase: the host is found by its base's name.
        val other = Robolectric.buildActivity(OtherActivity::class.java).setup()
        assertSame(other.get(), ActivityStack.getInstance().topActivity)
        assertSame(status, VideoStatusVM.getVideoStatusVM())

        other.destroy()
        assertSame(host.get(), ActivityStack.getInstance().topActivity)
        host.destroy()
        assertNotSame(host.get(), ActivityStack.getInstance().topActivity)
        assertNotSame(host.get(), ActivityStack.getInstance().getActivityByName("ActivityBase"))
    }

    class OtherActivity : EvaActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }
}
