package com.torbedor.shortplay.player.ui.fragment

import android.os.Looper
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.incentive.redpackage.floatView.AvatarFloatView
import com.torbedor.incentive.redpackage.floatView.FloatManagerProxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedPackIncentiveTest {

    @Test
    fun explore() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val f = activity.open("/player/recommendFeed") as RecommendFeedFragment
        for (i in 0 until 70) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
            val coin = activity.window.decorView.findViewWithTag<AvatarFloatView>("coin_float_view_tag")
            if (i % 5 == 0 || i > 55) println("DBG t=$i coin=${coin?.visibility} texts=" + (coin?.let { ExampleHost.texts(it) }) + " showing=" + FloatManagerProxy.isShowing(activity, "coin_float_view") + " gold=" + FloatManagerProxy.isShowing(activity, "gold_float_view"))
        }
        println("DBG reqs=" + ExampleHost.http.backend.requests.map { it.first })
        println("DBG events=" + ExampleHost.track.events.map { it.name })
        println("DBG pendant=" + ExampleHost.track.events("get_mod_pendant").map { it.params })
    }
}
