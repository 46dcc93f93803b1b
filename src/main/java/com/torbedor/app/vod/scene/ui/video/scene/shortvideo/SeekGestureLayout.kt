/*
 * Watches each gesture in the strip. When a drag passes the touch slop and is wider than tall, the
 * strip takes the gesture from its children and its ancestors. It replays the saved DOWN to the
 * listener, then forwards every later event. The seek can start in onInterceptTouchEvent, when a
 * child handles the touch, or in onTouchEvent, when none does. Both paths share the down point,
 * the saved DOWN copy and isSeeking.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A strip (the bottom ad area) that turns horizontal drags into seek gestures: while enabled and
 * the listener agrees, every event of a horizontal drag is handed to [ISeekSlide.onSeekSlide].
 */
class SeekGestureLayout(context: Context) : FrameLayout(context) {

    interface ISeekSlide {
        fun isEnable(): Boolean
        fun onSeekSlide(event: MotionEvent)
    }

    private var seekSlideListener: ISeekSlide? = null
    private var enable = true
    /**
     * The distance in pixels a finger must move before the move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * A copy obtained at each DOWN. It is recycled at the next DOWN or at UP/CANCEL.
     */
    private var downEvent: MotionEvent? = null
    private var isSeeking = false

    init {
        // It sits at the bottom of the page and is as tall as the ad it holds.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }

    fun setSeekSlideListener(l: ISeekSlide) {
        seekSlideListener = l
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    /**
     * A missing listener means no seeking, whatever the local flag says.
     */
    private fun canSeek(): Boolean = enable && seekSlideListener?.isEnable() == true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startGesture(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isSeeking && isHorizontalDrag(ev) && canSeek()) {
                    beginSeek()
                    // Returning true makes the child get a CANCEL for this move, and the rest of
                    // the gesture comes to onTouchEvent.
                    return true
                }
            }
        }
        return isSeeking
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startGesture(event)
                // The DOWN is claimed only when seeking is allowed. Otherwise the rest of the
                // gesture goes elsewhere.
                return canSeek()
            }
            MotionEvent.ACTION_MOVE -> {
                // This is reached when no child took the DOWN, so the drag is detected here
                // instead.
                if (!isSeeking && isHorizontalDrag(event) && canSeek()) {
                    beginSeek()
                }
                if (isSeeking) {
                    seekSlideListener?.onSeekSlide(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isSeeking) {
                    seekSlideListener?.onSeekSlide(event)
                }
                // Reset so the next gesture starts clean, whether or not it seeked.
                isSeeking = false
                downEvent?.recycle()
                downEvent = null
            }
        }
        // True keeps the later events of the gesture coming here.
        return isSeeking || canSeek()
    }

    private fun startGesture(ev: MotionEvent) {
        downX = ev.x
        downY = ev.y
        isSeeking = false
        downEvent?.recycle()
        downEvent = MotionEvent.obtain(ev)
    }

    private fun isHorizontalDrag(ev: MotionEvent): Boolean {
        val dx = abs(ev.x - downX)
        val dy = abs(ev.y - downY)
        // Example: down at (100, 50), then a move to (130, 60). That gives dx 30 and dy 10, so
        // with a slop below 30 this counts as horizontal.
        return dx > touchSlop && dx > dy
    }

    /**
     * The drag is handed over from its start, so the receiver sees the DOWN first.
     */
    private fun beginSeek() {
        isSeeking = true
        // Keeps ancestors, such as a pager that scrolls, from taking the drag back once seeking
        // starts.
        parent?.requestDisallowInterceptTouchEvent(true)
        downEvent?.let { seekSlideListener?.onSeekSlide(it) }
    }
}
