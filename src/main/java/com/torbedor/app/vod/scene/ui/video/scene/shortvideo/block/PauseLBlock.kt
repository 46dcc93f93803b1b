/*
 * Adds a centred pause image, hidden when created, whose visibility follows the item's
 * "play_back_event" codes. Code 2005 shows it, the five listed codes hide it, and any other code
 * leaves it unchanged.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

/**
 * The play icon shown over a paused video: shown on pause (2005), hidden once playing (2004) or
 * stopped.
 */
class PauseLBlock : Block() {

    /**
     * Returns null when neither a parent nor the block has a context. The subscriber then finds no
     * view and does nothing.
     */
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return ImageView(context).apply {
            setImageResource(R.drawable.pause)
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(context.dpPx(64), context.dpPx(64), Gravity.CENTER)
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("play_back_event", Event::class.java).subscribe { event ->
            when (event.code()) {
                2005 -> view?.visibility = View.VISIBLE
                2004, 1003, 10003, 2006, 2009 -> view?.visibility = View.GONE
            }
        }
    }
}
