/*
 * Shows a centred ProgressBar, hidden when created, that the item's "play_back_event" stream
 * toggles. Code 1003 shows it, any of the seven listed codes hides it, and every other code leaves
 * it as it was.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.view.block.Block

/**
 * A spinner from the moment a start is asked for until the video plays (2004) or fails.
 */
class LoadingLBlock : Block() {

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        // With no parent and no block context there is no view at all, so the subscriber's view?.
        // calls below do nothing.
        val context = parent?.context ?: context ?: return null
        return ProgressBar(context).apply {
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(context.dpPx(40), context.dpPx(40), Gravity.CENTER)
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("play_back_event", Event::class.java).subscribe { event ->
            when (event.code()) {
                1003 -> view?.visibility = View.VISIBLE
                2004, 3004, 2005, 2006, 2008, 2009, 10003 -> view?.visibility = View.GONE
            }
        }
    }
}
