/*
 * Refresh footer that shows only a loading indicator. The refresh_loading layout is inflated from
 * the plugin context and added as a centred 15dp square with 16dp margins above and below, which
 * sets the footer's height.
 */
package com.torbedor.shortplay.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.qihoo360.replugin.c
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.ui.smartrefresh.api.RefreshFooter
import com.torbedor.ui.smartrefresh.simple.SimpleComponent
import com.torbedor.utils.extension.getDp

class CircleRefreshFooter constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {
    init {
        val loading = LayoutInflater.from(c.getPluginContext())
            .inflate(R.layout.refresh_loading, null, false)
        val params = RelativeLayout.LayoutParams(15f.getDp().toInt(), 15f.getDp().toInt())
        // This gravity belongs to the footer itself, which centres the added indicator within it.
        gravity = Gravity.CENTER
        params.topMargin = 16f.getDp().toInt()
        params.bottomMargin = 16f.getDp().toInt()
        addView(loading, params)
    }
}
