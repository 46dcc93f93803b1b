/*
 * Keeps a SeekBar with range 0 to 1000 in step with the player through "play_back_event" codes,
 * and turns user drags into seeks. Two input paths share one drag state: the bar's own touch
 * tracking, and MotionEvents arriving on "drag_seek_event". Both go through startDrag and endDrag,
 * which post the "on_click" markers and perform the seek. While dragging is true, position updates
 * from the player are ignored. The enabled flag comes from the parent's "seek_bar_enable" on
 * creation and on each true bind, and is republished as "seek_bar_enabled_state".
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

/**
 * The item's seek bar: it follows the playing position, and a drag on it (or a drag on the page's
 * bottom area, "drag_seek_event") seeks the player. A drag is reported as "seek_start" and
 * "seek_end". The feed page turns seeking off with its "seek_bar_enable" false, read on bind.
 */
open class SeekLBlock : Block() {
    protected var mediaSeekBar: SeekBar? = null
    /**
     * True from a drag's start until its end. Page ACTION_MOVE and ACTION_UP events are ignored
     * while it is false.
     */
    private var dragging = false
    private var dragStartX = 0f
    /**
     * Bar progress when a page drag began. Page drags move the bar relative to this value, not to
     * the touch position.
     */
    private var dragStartProgress = 0

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        val context = parent?.context ?: context!!
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        mediaSeekBar = SeekBar(context).apply {
            id = R.id.mediaSeekBar
            max = MAX
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    startDrag()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    endDrag(seekBar.progress)
                }
            })
        }
        root.addView(
            mediaSeekBar,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = context.dpPx(12)
                rightMargin = context.dpPx(12)
            }
        )
        return root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("play_back_event", Event::class.java).subscribe { event ->
            when (event.code()) {
                // Progress changes only when one of these codes arrives.
                2004, 3012, 2005 -> if (!dragging) showPosition()
                // These codes put the bar back to 0 unless a drag is in progress.
                10003, 2006 -> if (!dragging) mediaSeekBar?.progress = 0
            }
        }
        getObservable("drag_seek_event", MotionEvent::class.java).subscribe { onDragSeek(it) }
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) applyPageSetting()
        }
        applyPageSetting()
    }

    private fun applyPageSetting() {
        // A missing parent or key leaves seeking on.
        val enable = parentBlockManager()?.getData("seek_bar_enable", true) ?: true
        setSeekEnabled(enable)
    }

    private fun setSeekEnabled(enable: Boolean) {
        mediaSeekBar?.isEnabled = enable
        putData("seek_bar_enabled_state", enable)
    }

    private fun player(): Player? = getData(VideoView::class.java)?.player()

    private fun showPosition() {
        val player = player() ?: return
        val duration = player.duration
        if (duration <= 0) return
        // Multiplying before dividing keeps precision: position 45000 with duration 90000 gives
        // 45000 * 1000 / 90000 = 500.
        mediaSeekBar?.progress = (player.currentPosition * MAX / duration).toInt()
    }

    private fun startDrag() {
        dragging = true
        putData("on_click", "seek_start")
    }

    private fun endDrag(progress: Int) {
        dragging = false
        val player = player()
        if (player != null && player.duration > 0) {
            // This is the inverse mapping: progress 250 with duration 90000 seeks to 22500. With
            // no player or no positive duration nothing seeks, but "seek_end" is still posted to
            // pair with "seek_start".
            player.seekTo(player.duration * progress / MAX)
        }
        putData("on_click", "seek_end")
    }

    /**
     * A drag on the bottom area: its horizontal travel over the page width moves the bar from where
     * it was when the drag began.
     */
    private fun onDragSeek(event: MotionEvent) {
        val seekBar = mediaSeekBar ?: return
        // A disabled bar ignores page drags.
        if (!seekBar.isEnabled) return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartX = event.rawX
                dragStartProgress = seekBar.progress
                startDrag()
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return
                seekBar.progress = progressFor(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return
                // The final position comes from the up or cancel event itself, so it counts travel
                // after the last move.
                seekBar.progress = progressFor(event)
                endDrag(seekBar.progress)
            }
        }
    }

    private fun progressFor(event: MotionEvent): Int {
        // Uses the root view's width, then the screen width, then 1, so the division below never
        // divides by zero.
        val width = (view?.rootView?.width ?: 0).takeIf { it > 0 }
            ?: view?.resources?.displayMetrics?.widthPixels ?: 1
        // For example, with width 1080, a 270 px swipe right adds 250. Starting from 900, the sum
        // of 1150 is clamped to 1000.
        val delta = ((event.rawX - dragStartX) / width * MAX).toInt()
        return (dragStartProgress + delta).coerceIn(0, MAX)
    }

    companion object {
        private const val MAX = 1000
    }
}
