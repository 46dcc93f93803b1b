package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import android.os.Looper
import com.bytedance.playerkit.utils.event.Dispatcher
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShortVideoSceneViewTest {

    @Test
    fun explore() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = activity.open("/player/recommendFeed") as BaseFeedFragment<*>
        val page = feed.videoSceneview!!.pageView()
        val codes = mutableListOf<Int>()
        page.addPlaybackListener(Dispatcher.EventListener { codes += it.code() })
        for (i in 0 until 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            println("DBG t=$i count=" + page.getAdapter().itemCount + " cur=" + page.viewPager().currentItem + " h=" + page.viewPager().height + " player=" + page.controller().player()?.let { it.currentPosition.toString() + "/" + it.duration + " playing=" + it.isPlaying } + " codes=" + codes)
        }
        println("DBG reqs=" + ExampleHost.http.backend.requests.map { it.first })
        println("DBG items=" + page.getAdapter().items.map { (it as? VideoModel)?.let { v -> v.vid + ":" + v.url + ":" + v.duration } ?: it.javaClass.simpleName })
        page.viewPager().currentItem = 1
        for (i in 0 until 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            println("DBG2 t=$i cur=" + page.viewPager().currentItem + " player=" + page.controller().player()?.let { it.currentPosition.toString() + "/" + it.duration + " playing=" + it.isPlaying } + " codes=" + codes)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        println("DBG3 cur=" + page.viewPager().currentItem + " player=" + page.controller().player()?.let { it.currentPosition.toString() + "/" + it.duration + " playing=" + it.isPlaying } + " codes=" + codes.takeLast(20))
    }
}
