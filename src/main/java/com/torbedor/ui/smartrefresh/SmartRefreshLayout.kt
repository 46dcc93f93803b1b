/*
 * Moves every child together by one vertical offset to reveal a header above the content or a
 * footer below it. Touches go through dispatchTouchEvent: once a move past the touch slop starts a
 * pull in an allowed direction, the content gets a cancel and later moves change the offset at
 * half the finger's speed. On release, release() either sets the refreshing or loading state,
 * holds the offset and calls the listener, or animates back to zero. State returns to idle only
 * through finishRefresh or finishLoadMore, and new drags start only when idle.
 */
package com.torbedor.ui.smartrefresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.torbedor.ui.smartrefresh.api.RefreshFooter
import com.torbedor.ui.smartrefresh.api.RefreshHeader
import com.torbedor.ui.smartrefresh.api.RefreshLayout
import com.torbedor.ui.smartrefresh.listener.OnLoadMoreListener
import com.torbedor.ui.smartrefresh.listener.OnRefreshListener
import com.torbedor.ui.smartrefresh.listener.OnRefreshLoadMoreListener
import kotlin.math.abs
import kotlin.math.max

/**
 * Wraps one content child (a list or a pager). Pulling down while the content is at its top shows
 * the header; released past the trigger distance it refreshes until [finishRefresh]. Pulling up
 * while the content is at its end shows the footer; released past the trigger distance it loads
 * more until [finishLoadMore]. In the no-more state the footer shows its end state and a pull up
 * only bounces back.
 */
open class SmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs), RefreshLayout {

    private var header: RefreshHeader? = null
    private var footer: RefreshFooter? = null
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    private var enableRefresh = true
    private var enableLoadMore = true
    /**
     * Kept here as well as in the footer so that a footer set later picks it up in
     * setRefreshFooter; setNoMoreData is the only writer.
     */
    var noMoreData = false
        private set

    /**
     * A new drag can start only in STATE_IDLE, so no pull is possible while refreshing or loading.
     */
    private var state = STATE_IDLE
    /**
     * Translation in pixels shared by all children: positive reveals the header, negative the
     * footer, and 0 is at rest.
     */
    private var offset = 0f
    private var animator: ValueAnimator? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 50dp in pixels, for example 150px at density 3; the release trigger is never below this,
     * even with a short header or footer.
     */
    private val minTrigger = 50 * resources.displayMetrics.density
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false
    private var draggingDown = false

    fun setRefreshHeader(header: RefreshHeader): SmartRefreshLayout {
        // The old header's view is removed so that contentView never mistakes it for the content.
        this.header?.let { removeView(it.getView()) }
        this.header = header
        addView(header.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return this
    }

    fun setRefreshFooter(footer: RefreshFooter): SmartRefreshLayout {
        this.footer?.let { removeView(it.getView()) }
        this.footer = footer
        addView(footer.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        footer.setNoMoreData(noMoreData)
        return this
    }

    fun setOnRefreshListener(listener: OnRefreshListener?): SmartRefreshLayout {
        refreshListener = listener
        return this
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?): SmartRefreshLayout {
        loadMoreListener = listener
        return this
    }

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?): SmartRefreshLayout {
        refreshListener = listener
        loadMoreListener = listener
        return this
    }

    fun setEnableRefresh(enabled: Boolean): SmartRefreshLayout {
        enableRefresh = enabled
        return this
    }

    fun setEnableLoadMore(enabled: Boolean): SmartRefreshLayout {
        enableLoadMore = enabled
        return this
    }

    /** true: nothing more to load; a pull up no longer loads and the footer shows its end state. */
    fun setNoMoreData(noMoreData: Boolean): SmartRefreshLayout {
        this.noMoreData = noMoreData
        footer?.setNoMoreData(noMoreData)
        return this
    }

    /**
     * Only leaves the refreshing state; called while loading, it changes nothing. During a drag
     * the offset is left for release to settle.
     */
    fun finishRefresh(): SmartRefreshLayout {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE
        }
        if (state == STATE_IDLE && !dragging) {
            scrollOffsetTo(0f)
        }
        return this
    }

    fun finishLoadMore(): SmartRefreshLayout = finishLoadMore(true)

    /** Ends loading either way; the no-more state is left as it is. */
    fun finishLoadMore(success: Boolean): SmartRefreshLayout {
        // success is not read, so both overloads behave alike.
        if (state == STATE_LOADING) {
            state = STATE_IDLE
        }
        if (state == STATE_IDLE && !dragging) {
            scrollOffsetTo(0f)
        }
        return this
    }

    /**
     * The first child that is neither the header's nor the footer's view. It is null when there is
     * no such child, and canPullDown and canPullUp then treat the content as already at its edge.
     */
    private fun contentView(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== header?.getView() && child !== footer?.getView()) {
                return child
            }
        }
        return null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = contentView()
        var width = 0
        var height = 0
        if (content != null && content.visibility != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec)
            width = content.measuredWidth
            height = content.measuredHeight
        }
        // The layout's size is the content's size plus padding, at least the minimum, then fitted
        // to the parent's spec.
        width = resolveSize(max(width + paddingLeft + paddingRight, suggestedMinimumWidth), widthMeasureSpec)
        height = resolveSize(max(height + paddingTop + paddingBottom, suggestedMinimumHeight), heightMeasureSpec)
        setMeasuredDimension(width, height)
        if (content != null && content.visibility != GONE) {
            // The content always fills the layout, so its edges are the layout's edges.
            content.measure(
                MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
            )
        }
        val componentWidth = MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY)
        // Header and footer match the inner width and may be at most as tall as the layout.
        val componentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        header?.getView()?.measure(componentWidth, componentHeight)
        footer?.getView()?.measure(componentWidth, componentHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        val top = paddingTop
        val bottom = b - t - paddingBottom
        contentView()?.let { it.layout(left, top, left + it.measuredWidth, top + it.measuredHeight) }
        // The header sits just above the top padding edge and the footer just below the bottom
        // one, hidden until the offset translates them in.
        header?.getView()?.let { it.layout(left, top - it.measuredHeight, left + it.measuredWidth, top) }
        footer?.getView()?.let { it.layout(left, bottom, left + it.measuredWidth, bottom + it.measuredHeight) }
        applyOffset()
    }

    private fun headerHeight(): Float = (header?.getView()?.measuredHeight ?: 0).toFloat()

    private fun footerHeight(): Float = (footer?.getView()?.measuredHeight ?: 0).toFloat()

    private fun canPullDown(content: View?): Boolean =
        enableRefresh && (content == null || !content.canScrollVertically(-1))

    private fun canPullUp(content: View?): Boolean =
        enableLoadMore && (content == null || !content.canScrollVertically(1))

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction is taken from the down point, not from the last move, and a drag
                // starts only past the touch slop.
                if (!dragging && state == STATE_IDLE && abs(ev.y - downY) > touchSlop) {
                    val content = contentView()
                    val down = ev.y > downY
                    if ((down && canPullDown(content)) || (!down && canPullUp(content))) {
                        dragging = true
                        draggingDown = down
                        // lastY is reset so the slop distance is not added to the offset.
                        lastY = ev.y
                        // Stops a running bounce-back so that it does not overwrite the offset the
                        // finger now sets.
                        animator?.cancel()
                        // The content loses the gesture from here on.
                        val cancel = MotionEvent.obtain(ev)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancel)
                        cancel.recycle()
                    }
                }
                if (dragging) {
                    // Finger travel is halved, so moving 100px adds 50px. A downward drag is
                    // clamped to 0..height and an upward one to -height..0, so reversing past the
                    // start stops at 0 rather than revealing the other side.
                    val next = offset + (ev.y - lastY) * DRAG_RATE
                    lastY = ev.y
                    offset = if (draggingDown) next.coerceIn(0f, height.toFloat()) else next.coerceIn(-height.toFloat(), 0f)
                    applyOffset()
                    // Moves during a drag are consumed and never reach the content.
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    release()
                    return true
                }
            }
        }
        // Down events, and moves before a drag starts, pass to the children as usual.
        return super.dispatchTouchEvent(ev)
    }

    private fun release() {
        if (draggingDown) {
            // With a 120px header at density 3 the trigger is max(120, 150) = 150px of offset,
            // which takes 300px of finger travel.
            val trigger = max(headerHeight(), minTrigger)
            if (offset >= trigger) {
                state = STATE_REFRESHING
                // The state is set before the listener runs, and the header is held fully in view
                // until finishRefresh.
                scrollOffsetTo(headerHeight())
                refreshListener?.onRefresh(this)
            } else {
                scrollOffsetTo(0f)
            }
        } else {
            val trigger = max(footerHeight(), minTrigger)
            // In the no-more state the pull always bounces back and the listener is not called.
            if (!noMoreData && -offset >= trigger) {
                state = STATE_LOADING
                scrollOffsetTo(-footerHeight())
                loadMoreListener?.onLoadMore(this)
            } else {
                scrollOffsetTo(0f)
            }
        }
    }

    private fun scrollOffsetTo(target: Float) {
        animator?.cancel()
        // Returns with no animator when already at the target; the previous animator has been
        // cancelled either way.
        if (offset == target) {
            return
        }
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = ANIMATION_DURATION
            addUpdateListener {
                offset = it.animatedValue as Float
                applyOffset()
            }
            start()
        }
    }

    private fun applyOffset() {
        for (i in 0 until childCount) {
            // Header, footer and content all move by the same amount, so they slide as one.
            getChildAt(i).translationY = offset
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the animator from updating the offset after the view leaves the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_REFRESHING = 1
        private const val STATE_LOADING = 2
        private const val DRAG_RATE = 0.5f
        private const val ANIMATION_DURATION = 250L
    }
}
