/*
 * Drives playback speed from the item's "long_press_state" stream and shows a hint text 120 dp
 * below the top while the faster speed is on.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.playerkit.player.playback.VideoView
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

/**
 * Plays at double speed while the page is long-pressed, with a "2x" hint; normal speed again on
 * release ("long_press_state" from the gesture layer).
 */
class PlaySpeedUpLBlock : Block() {

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return TextView(context).apply {
            setText(R.string.speed_up)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#66000000"))
            val pad = context.dpPx(8)
            setPadding(pad * 2, pad, pad * 2, pad)
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            ).apply { topMargin = context.dpPx(120) }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("long_press_state", Boolean::class.java).subscribe { pressed ->
            val player = getData(VideoView::class.java)?.player()
            if (pressed) {
                // A press while paused or without a player is ignored: the speed stays unchanged
                // and the hint stays hidden.
                if (player == null || !player.isPlaying) return@subscribe
                player.setSpeed(SPEED_UP)
                view?.visibility = View.VISIBLE
            } else {
                // A release always resets the speed to 1 and hides the hint, even when the press
                // was ignored. Without a player it only hides the hint.
                player?.setSpeed(1f)
                view?.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val SPEED_UP = 2f
    }
}
