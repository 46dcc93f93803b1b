/*
 * Builds a footer with two children, the inflated loader and a grey 12sp text line, and lets
 * setNoMoreData switch between them; the loader starts visible and the text hidden.
 */
package com.torbedor.shortplay.player.ui.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.qihoo360.replugin.c
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.ui.smartrefresh.api.RefreshFooter
import com.torbedor.ui.smartrefresh.simple.SimpleComponent
import com.torbedor.utils.extension.getDp

/** Load-more footer of a list: the circular loader while loading, a "no more" line at the end. */
open class LoadMoreFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {
    /**
     * Inflated with the context from c.getPluginContext() rather than the view's constructor
     * context, and without a parent, so its layout params come from init.
     */
    private val loading: View = LayoutInflater.from(c.getPluginContext())
        .inflate(R.layout.refresh_loading, null, false)
    private val tip = TextView(context).apply {
        text = "没有更多了"
        textSize = 12f
        setTextColor(0xFF999999.toInt())
        visibility = View.GONE
    }

    init {
        gravity = Gravity.CENTER
        val params = RelativeLayout.LayoutParams(15f.getDp().toInt(), 15f.getDp().toInt())
        params.topMargin = 16f.getDp().toInt()
        params.bottomMargin = 16f.getDp().toInt()
        addView(loading, params)
        val tipParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        tipParams.topMargin = 16f.getDp().toInt()
        tipParams.bottomMargin = 16f.getDp().toInt()
        addView(tip, tipParams)
    }

    /**
     * Exactly one child is visible after each call: true hides the loader and shows the text,
     * false restores the loader.
     */
    override fun setNoMoreData(noMoreData: Boolean) {
        loading.visibility = if (noMoreData) View.GONE else View.VISIBLE
        tip.visibility = if (noMoreData) View.VISIBLE else View.GONE
    }
}
