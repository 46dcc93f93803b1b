package com.torbedor.example

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.torbedor.base.ActivityBase
import com.torbedor.modulep.router.PluginRouterClient

/**
 * The example host's activity: a float parent tagged for the plugin's coin and gold floats, holding
 * the container where a route's fragment is shown.
 */
class MainActivity : ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            tag = "tag_red_float_parent"
            addView(FrameLayout(context).apply { id = CONTAINER })
        })
    }

    /** Opens the fragment that the plugin registered under [path], with [args]. */
    fun open(path: String, args: Bundle? = null): Fragment {
        val cls = PluginRouterClient.getRouteClass(ExampleHost.MODULE, path) ?: error("no route $path")
        val fragment = cls.getDeclaredConstructor().newInstance() as Fragment
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        return fragment
    }

    companion object {
        val CONTAINER = View.generateViewId()
    }
}
