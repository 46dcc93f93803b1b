/*
 * A FrameLayout holding a vertical column of three views: the withdraw bubble, the body that
 * subclasses fill, and the slide-up bubble. The slide-up text comes from SlideUpTaskManager's
 * current task and this view's countdown. slideRewarding marks a reward text that
 * setCountDownTimer and refreshState must not overwrite: showSlideReward and setRewarding start
 * that state, and setShowData and hideSlideUp end it. The whole view is dragged vertically by its
 * body through translationY and kept inside its parent by clampPosition.
 */
package com.torbedor.incentive.redpackage.floatView

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.torbedor.incentive.redpackage.floatView.coinTask.SlideUpTaskManager

/**
 * A draggable pendant shown in the activity's "tag_red_float_parent". A tap on the body calls
 * onFloatClickListener.onClick, a tap on the slide-up bubble calls onSlideUpClick. The withdraw
 * bubble sits above the body, the slide-up bubble below it.
 */
abstract class BaseFloatView(protected val activity: Activity) : FrameLayout(activity) {

    abstract val floatName: String?

    var onFloatShowListener: OnFloatShow? = null
    var onFloatClickListener: OnFloatClickListener? = null

    interface OnFloatShow {
        fun onShow()
    }

    interface OnFloatClickListener {
        fun onClick(view: View)
        fun onSlideUpClick(view: View)
    }

    /**
     * Posts to the main looper; subclasses use it to hide their texts after a delay.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())
    private val column = LinearLayout(activity)
    private val popView = TextView(activity)
    protected val bodyView = FrameLayout(activity)
    protected val slideUpView = TextView(activity)

    /**
     * Seconds shown in the countdown text; 0 makes slideText show the swipe progress instead.
     */
    private var countDownSeconds = 0
    /**
     * True while the slide-up bubble shows a reward text; countdown updates and refreshState leave
     * the bubble alone while it is set.
     */
    private var slideRewarding = false

    init {
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER_HORIZONTAL
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        popView.setTextColor(Color.WHITE)
        popView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        popView.background = roundRect(Color.parseColor("#FFFF4A3D"))
        popView.setPadding(dp(8), dp(3), dp(8), dp(3))
        popView.visibility = View.GONE
        // Added first, so it stands above the body in the vertical column.
        column.addView(popView, wrap())

        column.addView(bodyView, wrap())

        slideUpView.setTextColor(Color.WHITE)
        slideUpView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        slideUpView.background = roundRect(Color.parseColor("#B3000000"))
        slideUpView.setPadding(dp(6), dp(2), dp(6), dp(2))
        slideUpView.visibility = View.GONE
        // The listener is read at click time, so setting onFloatClickListener after construction
        // still works; with none set, taps do nothing.
        slideUpView.setOnClickListener { onFloatClickListener?.onSlideUpClick(this) }
        column.addView(slideUpView, wrap())

        bodyView.setOnClickListener { onFloatClickListener?.onClick(this) }
        // Drag handling goes on the body, the same view that has the click listener; initDrag
        // decides which touches stay taps.
        initDrag()
    }

    /**
     * Called when the activity comes back; the slide-up bubble re-reads its task.
     */
    open fun onActivityResume() {
        // Only a bubble that is already shown is refreshed; a hidden one stays hidden even if a
        // task now exists.
        if (slideUpView.visibility == View.VISIBLE) {
            setShowData()
        }
    }

    /**
     * Seconds left before the current video counts for the slide-up task; 0 removes the countdown.
     */
    fun setCountDownTimer(seconds: Int) {
        // Negative values are stored as 0, so -3 shows the swipe progress rather than a countdown.
        countDownSeconds = if (seconds < 0) 0 else seconds
        // A hidden bubble only stores the value; the next setShowData shows it.
        if (slideUpView.visibility == View.VISIBLE && !slideRewarding) {
            slideUpView.text = slideText()
        }
    }

    open fun showSlideUp() {
        if (SlideUpTaskManager.getCurrentTask() == null) {
            hideSlideUp()
            return
        }
        slideUpView.visibility = View.VISIBLE
        setShowData()
    }

    open fun hideSlideUp() {
        slideRewarding = false
        slideUpView.visibility = View.GONE
    }

    /**
     * Shows the current slide-up task; with none the bubble goes.
     */
    open fun setShowData() {
        if (SlideUpTaskManager.getCurrentTask() == null) {
            hideSlideUp()
            return
        }
        // Showing task data ends any reward state, so this is the step that follows a reward.
        slideRewarding = false
        slideUpView.visibility = View.VISIBLE
        slideUpView.text = slideText()
    }

    /**
     * The swipes of the task are all done and the coins are on their way.
     */
    open fun setRewarding() {
        // Countdown and refreshState updates stay off until setShowData or hideSlideUp clears the
        // flag.
        slideRewarding = true
        slideUpView.text = "金币发放中"
    }

    open fun reset() {
        countDownSeconds = 0
        // hideSlideUp also clears the reward flag.
        hidePop()
        hideSlideUp()
    }

    /**
     * Re-reads the state this float shows from the task managers; a reward being shown stays.
     */
    internal open fun refreshState() {
        // No task and no reward: hide. A reward in progress stays even with no task. A visible
        // bubble with a task re-reads it, and a hidden bubble with a task stays hidden.
        if (SlideUpTaskManager.getCurrentTask() == null && !slideRewarding) {
            hideSlideUp()
        } else if (slideUpView.visibility == View.VISIBLE && !slideRewarding) {
            setShowData()
        }
    }

    internal fun showPop(text: String) {
        popView.text = text
        popView.visibility = View.VISIBLE
    }

    internal fun hidePop() {
        popView.visibility = View.GONE
    }

    internal fun isPopVisible(): Boolean {
        // Counts as visible only when the float itself is visible too.
        return popView.visibility == View.VISIBLE && visibility == View.VISIBLE
    }

    /**
     * Shows a reward text in the slide-up bubble while the reward plays.
     */
    protected fun showSlideReward(text: String) {
        slideRewarding = true
        slideUpView.visibility = View.VISIBLE
        slideUpView.text = text
    }

    private fun slideText(): String {
        // No task gives empty text.
        val task = SlideUpTaskManager.getCurrentTask() ?: return ""
        // A countdown of 5 gives the seconds text with 5. A countdown of 0, with done 2 and swipes
        // 3, gives the progress text with 2/3.
        return if (countDownSeconds > 0) {
            "${countDownSeconds}s后上滑得金币"
        } else {
            "上滑${task.done}/${task.swipes} 得${task.coins}金币"
        }
    }

    /**
     * Keeps the float inside its parent, e.g. after the parent changed size.
     */
    protected fun clampPosition() {
        val parentView = parent as? ViewGroup ?: return
        // The limits are translationY values: -top lifts the float's top to the parent's top, and
        // parent height minus bottom drops its bottom to the parent's bottom. With top 300, bottom
        // 420 and parent height 1000, translationY stays within -300..580.
        val topLimit = -top.toFloat()
        val bottomLimit = (parentView.height - bottom).toFloat()
        // A parent that is not laid out yet has height 0, and clamping against it would pin the
        // float, so clamping is skipped.
        if (parentView.height == 0) return
        // coerceAtLeast keeps the range valid when the float is taller than its parent; there
        // coerceIn would throw on a range whose minimum exceeds its maximum.
        translationY = translationY.coerceIn(topLimit, bottomLimit.coerceAtLeast(topLimit))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDrag() {
        // Movement within the system touch slop still counts as a tap.
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        var downY = 0f
        var startTranslation = 0f
        var dragging = false
        bodyView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is in screen coordinates, so moving the view by translationY does not
                    // shift the reference point under the finger.
                    downY = event.rawY
                    startTranslation = translationY
                    dragging = false
                    // Returning false lets the body's own touch handling run, so a tap without
                    // movement still reaches onClick.
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downY
                    if (!dragging && Math.abs(dy) > slop) {
                        dragging = true
                        // Clears the pressed state set at touch-down, so a drag does not look like
                        // a press.
                        v.isPressed = false
                    }
                    if (dragging) {
                        // Offset from the translation at touch-down, so the float follows the
                        // finger, then clamped to the parent.
                        translationY = startTranslation + dy
                        clampPosition()
                    }
                    dragging
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A drag consumes the up event, so no click fires; a tap returns false and the
                    // click goes through.
                    val consumed = dragging
                    dragging = false
                    consumed
                }
                else -> dragging
            }
        }
    }

    protected fun dp(value: Int): Int {
        // dp to px, rounded to the nearest pixel.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    protected fun roundRect(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = dp(10).toFloat()
        }
    }

    /**
     * Each child of the column gets a 2dp gap above it.
     */
    private fun wrap(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(2) }
    }
}
