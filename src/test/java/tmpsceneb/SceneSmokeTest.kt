package tmpsceneb

import android.os.Looper
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SceneSmokeTest {
    @Test
    fun recommend() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        ExampleHost.provider<com.torbedor.eva.main.impl.MainProviderStandIn>("/main/main/main/").privacyConsent = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val f = activity.open("/player/recommendFeed") as BaseFeedFragment<*>
        idle(3000)
        val scene = f.videoSceneview!!
        val page = scene.pageView()
        println("SMOKE items=" + page.getAdapter().itemCount + " current=" + page.viewPager().currentItem)
        println("SMOKE player=" + page.controller().player() + " playing=" + page.controller().player()?.isPlaying + " pos=" + page.controller().player()?.currentPosition)
        println("SMOKE texts=" + ExampleHost.texts(activity.window.decorView))
        println("SMOKE requests=" + ExampleHost.http.backend.requests.map { it.first })
        ExampleHost.screenshot(activity.window.decorView, File("/tmp/sceneb-shot1.png"))
        page.swipeToNextVideo()
        idle(2000)
        println("SMOKE after swipe current=" + page.viewPager().currentItem + " playing=" + page.controller().player()?.isPlaying)
        println("SMOKE track=" + ExampleHost.track.events.map { it.name })
        println("SMOKE firstframe=" + ExampleHost.track.events("video_first_frame").map { it.params.toString() })
        val item = page.getCurrentChildManager()!!
        val vm = item.getData(com.torbedor.app.vod.scene.data.model.VideoModel::class.java)!!
        println("SMOKE before like liked=" + vm.favor?.liked + " count=" + vm.favor?.count)
        item.putData("on_click", "like_click")
        idle(1000)
        println("SMOKE after like liked=" + vm.favor?.liked + " count=" + vm.favor?.count + " req=" + ExampleHost.http.backend.requests.map { it.first }.filter { it.contains("social") })
        val si = vm.extraInfo["socialize_info "] as? com.torbedor.base.bean.SocializeInfo
        println("SMOKE before collect status=" + si?.collect_status + " count=" + si?.collect_count + " items=" + page.getAdapter().items.map { (it as? com.torbedor.app.vod.scene.data.model.VideoModel)?.vid })
        item.putData("on_click", "collect_click")
        println("SMOKE right after collect status=" + si?.collect_status + " count=" + si?.collect_count)
        idle(1000)
        println("SMOKE after collect current=" + page.viewPager().currentItem + " items=" + page.getAdapter().items.map { (it as? com.torbedor.app.vod.scene.data.model.VideoModel)?.vid } + " status=" + si?.collect_status)
        println("SMOKE after collect req=" + ExampleHost.http.backend.requests.map { it.first }.filter { it.contains("collect") } + " texts=" + ExampleHost.texts(activity.window.decorView))
        item.putData("on_click", "single_tap")
        val p = page.controller().player()
        println("SMOKE single tap playing=" + p?.isPlaying)
        item.putData("on_click", "double_tap_event")
        idle(500)
        println("SMOKE after double tap liked=" + vm.favor?.liked + " count=" + vm.favor?.count)
        item.putData("on_click", "like_click")
        idle(500)
        println("SMOKE after unlike liked=" + vm.favor?.liked + " count=" + vm.favor?.count + " req=" + ExampleHost.http.backend.requests.map { it.first }.filter { it.contains("social") })
        idle(500)
        println("SMOKE clicks=" + ExampleHost.track.events.filter { it.name.startsWith("click") }.map { it.name + it.params })
        ExampleHost.screenshot(activity.window.decorView, File("/tmp/sceneb-shot2.png"))
    }

    private fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
            left -= 50
        }
    }
}
