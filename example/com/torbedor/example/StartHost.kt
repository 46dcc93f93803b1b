package com.torbedor.example

import android.os.Bundle
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: `mvn -B test -Dtest=StartHost -Droute=/player/recommendFeed [-Dlogin=true] [-Dargs=k=v,...]
 * [-Dcall=method]` opens the route's fragment in the example host (or, for a provider path, calls
 * the named method without arguments), lets the main looper run, prints the texts the screen shows
 * and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHost {

    @Test
    fun start() {
        val route = System.getProperty("route") ?: "/player/recommendFeed"
        ExampleHost.start(RuntimeEnvironment.getApplication(), System.getProperty("login").toBoolean())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val call = System.getProperty("call")
        if (call != null) {
            val provider = ExampleHost.provider<Any>(route)
            println("$route.$call() = " + provider.javaClass.getMethod(call).invoke(provider))
        } else {
            activity.open(route, arguments(System.getProperty("args")))
        }
        // Three seconds of looper time in short steps, with a real pause after each, so that the
        // requests answered on IO threads come back within them.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val screen = activity.window.decorView
        ExampleHost.texts(screen).forEach { println("screen: $it") }
        ExampleHost.screenshot(screen, File("target/start.png"))
    }

    /** `k=v,...`; whole numbers are put as Int. */
    private fun arguments(args: String?): Bundle = Bundle().apply {
        args?.split(',')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            value.toIntOrNull()?.let { number -> putInt(key, number) } ?: putString(key, value)
        }
    }
}
