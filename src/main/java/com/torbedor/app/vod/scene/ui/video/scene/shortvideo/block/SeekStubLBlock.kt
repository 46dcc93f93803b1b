/*
 * Builds a 1 dp translucent line centred vertically in its row. It is shown exactly while
 * "seek_bar_enabled_state" is false and hidden while seeking is on.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.torbedor.app.view.block.Block

/**
 * A thin line standing in for the seek bar while seeking is off on the page.
 */
class SeekStubLBlock : Block() {

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return View(context).apply {
            setBackgroundColor(Color.parseColor("#33FFFFFF"))
            visibility = View.GONE
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpPx(1)).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = context.dpPx(12)
                rightMargin = context.dpPx(12)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        // The current state is read first with a default of true, so before any value is stored
        // the line stays hidden. The subscription then applies each later change the same way.
        view?.visibility = if (getData("seek_bar_enabled_state", true)) View.GONE else View.VISIBLE
        getObservable("seek_bar_enabled_state", Boolean::class.java).subscribe { enabled ->
            view?.visibility = if (enabled) View.GONE else View.VISIBLE
        }
    }
}
