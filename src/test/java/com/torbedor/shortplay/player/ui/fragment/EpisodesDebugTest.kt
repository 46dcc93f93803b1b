package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.os.Looper
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EpisodesDebugTest {
    @Test
    fun debug() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val f = activity.open("/player/videoDetailsSetFeed", Bundle().apply {
            putString("episodesId", "c1"); putInt("VIDEO_SORT", 3); putBundle("videoInfo", Bundle())
        }) as EpisodesDetailsFeedFragment
        val page = f.videoSceneview!!.pageView()!!
        page.viewPager().registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { println("DBG selected $position " + Throwable().stackTrace.take(16).joinToString(" <- ") { it.className.substringAfterLast('.') + "." + it.methodName + ":" + it.lineNumber }) }
        })
        for (i in 0 until 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            println("DBG t=$i count=" + page.getAdapter().itemCount + " cur=" + page.viewPager().currentItem + " h=" + page.viewPager().height +
                " orders=" + (f.mViewModel?.dataSource?.value?.map { (it as VideoModel).collectionInfo?.order }))
        }
        println("DBG reqs=" + ExampleHost.http.backend.requests.filter { it.first.contains("collection") })
    }
}
