/*
 * Builds a full-size black error panel with a message and a retry text, hidden until the item's
 * "play_back_event" reports 2009. On failure it checks the item's VideoModel first: an empty url
 * is passed on as "item_data_invalid" and the panel stays hidden. Codes 2004 and 3004, and any
 * "view_holder_bind" value, hide the panel again. Retry hides it and asks the page view held by
 * the parent BlockManager to start playback.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoPageView
import com.torbedor.shortplay.feed.impl.R

/**
 * Shows an error overlay with a retry button when the player fails (2009). A source without a url
 * is not an error to show: the item asks for its url again ("item_data_invalid") instead.
 */
class PlayErrorLBlock : Block() {
    private var tips: TextView? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
            visibility = View.GONE
            // Being clickable, the panel takes taps itself, so they do not reach the views beneath
            // it.
            isClickable = true
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        tips = TextView(context).apply {
            id = R.id.player_error_tips
            setTextColor(Color.WHITE)
            setText(R.string.network_load_failed_retry)
        }
        root.addView(tips)
        val retry = TextView(context).apply {
            id = R.id.retry_bt
            text = "重试"
            setTextColor(Color.WHITE)
            val pad = context.dpPx(10)
            setPadding(pad * 2, pad, pad * 2, pad)
            setOnClickListener { retry() }
        }
        root.addView(retry)
        return root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("play_back_event", Event::class.java).subscribe { event ->
            when (event.code()) {
                2009 -> onPlayError()
                2004, 3004 -> view?.visibility = View.GONE
            }
        }
        // The bound value is ignored: both true and false hide the panel, so a rebound item does
        // not keep the previous error showing.
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            view?.visibility = View.GONE
        }
    }

    private fun onPlayError() {
        val videoModel = getData(VideoModel::class.java)
        // A null VideoModel is not treated as invalid data, so the panel is shown for it.
        if (videoModel != null && videoModel.url.isEmpty()) {
            putData("on_click", "item_data_invalid")
            return
        }
        // The overlay is made before the page root, so it is brought over it when shown.
        view?.bringToFront()
        view?.visibility = View.VISIBLE
    }

    private fun retry() {
        view?.visibility = View.GONE
        // If there is no parent manager, or it holds no ShortVideoPageView, retry only hides the
        // panel.
        parentBlockManager()?.getData(ShortVideoPageView::class.java)?.startPlayback()
    }
}
