package com.torbedor.incentive.redpackage.floatView

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.torbedor.incentive.redpackage.floatView.coinTask.SlideUpTaskManager
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldTaskData

/**
 * The coin (red packet) pendant: a ring that fills while videos play, the coins of the current
 * circle, and the slide-up task bubble.
 */
class AvatarFloatView(activity: Activity) : BaseFloatView(activity) {

    override val floatName: String? = "coin_float_view"

    private val ring = RingProgressView(activity)
    private val iconView = TextView(activity)
    private val coinView = TextView(activity)
    private val rewardView = TextView(activity)
    private val eggBadge = TextView(activity)
    private val tipsView = TextView(activity)

    private var goldAfterSlide = false
    private var slideTaskRewarding = false
    private val hideReward = Runnable { rewardView.visibility = View.GONE }
    private val hideTips = Runnable { tipsView.visibility = View.GONE }

    init {
        val size = dp(56)
        bodyView.addView(ring, FrameLayout.LayoutParams(size, size))

        iconView.text = "红包"
        iconView.gravity = Gravity.CENTER
        iconView.setTextColor(Color.WHITE)
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        iconView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FFE5332A"))
        }
        bodyView.addView(iconView, FrameLayout.LayoutParams(size - dp(8), size - dp(8), Gravity.CENTER))

        coinView.setTextColor(Color.WHITE)
        coinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        coinView.background = roundRect(Color.parseColor("#FFFF4A3D"))
        coinView.setPadding(dp(4), 0, dp(4), 0)
        coinView.visibility = View.GONE
        bodyView.addView(
            coinView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        )

        rewardView.setTextColor(Color.parseColor("#FFFFD34D"))
        rewardView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rewardView.visibility = View.GONE
        bodyView.addView(
            rewardView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        )

        eggBadge.text = "蛋"
        eggBadge.gravity = Gravity.CENTER
        eggBadge.setTextColor(Color.parseColor("#FF8A4B00"))
        eggBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        eggBadge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FFFFD34D"))
        }
        eggBadge.visibility = View.GONE
        bodyView.addView(eggBadge, FrameLayout.LayoutParams(dp(16), dp(16), Gravity.TOP or Gravity.END))

        tipsView.setTextColor(Color.WHITE)
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        tipsView.background = roundRect(Color.parseColor("#CC000000"))
        tipsView.setPadding(dp(8), dp(4), dp(8), dp(4))
        tipsView.visibility = View.GONE
    }

    fun setProgress(progress: Float) {
        ring.progress = progress
    }

    fun setCoinNum(coins: Int) {
        if (coins > 0) {
            coinView.text = "${coins}金币"
            coinView.visibility = View.VISIBLE
        } else {
            coinView.visibility = View.GONE
        }
    }

    /**
     * A circle is done: the ring fills and "+coinNum" shows for a moment.
     */
    fun goldCoinTaskComplete(coinNum: Int, circle: Int, durationMs: Long) {
        ring.progress = 100f
        rewardView.text = "+$coinNum"
        rewardView.visibility = View.VISIBLE
        mainHandler.removeCallbacks(hideReward)
        mainHandler.postDelayed(hideReward, REWARD_SHOW_MS)
    }

    /**
     * value > 0: every circle is done for today. 0: the float stays, without a circle, for the
     * slide-up task.
     */
    fun allTaskFinish(value: Int) {
        if (value > 0) {
            ring.progress = 100f
            iconView.text = "已完成"
            coinView.text = "明日再来"
            coinView.visibility = View.VISIBLE
        } else {
            ring.progress = 0f
            iconView.text = "红包"
            coinView.visibility = View.GONE
        }
    }

    /**
     * Marks the pendant when a gold egg is waiting to be taken.
     */
    fun setGoldTaskInfo(task: GoldTaskData?, currentCircle: Int, durationMs: Long) {
        eggBadge.visibility =
            if (task != null && task.hasTask && task.goldFloatRemainder > 0) View.VISIBLE else View.GONE
    }

    /**
     * Shows the last known ring progress again; a negative progress is "none known yet".
     */
    fun refreshGoldView(todayReadDurationMs: Long, progress: Float) {
        if (progress >= 0f) {
            ring.progress = progress
        }
    }

    fun refreshPosition() {
        clampPosition()
    }

    /**
     * Explains the slide-up task for a few seconds, if there is one. The tips stand left of the
     * pendant, level with its bottom, in the pendant's parent: the pendant keeps its size and place.
     */
    fun showSlideUpTaskTips() {
        val task = SlideUpTaskManager.getCurrentTask() ?: return
        val parentView = parent as? ViewGroup ?: return
        tipsView.text = "看满${task.timeLimit}秒后上滑，可得${task.coins}金币"
        if (tipsView.parent !== parentView) {
            (tipsView.parent as? ViewGroup)?.removeView(tipsView)
            parentView.addView(tipsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        }
        tipsView.layoutParams = (tipsView.layoutParams as LayoutParams).apply {
            rightMargin = parentView.width - left
            bottomMargin = parentView.height - bottom - translationY.toInt()
        }
        tipsView.visibility = View.VISIBLE
        mainHandler.removeCallbacks(hideTips)
        mainHandler.postDelayed(hideTips, TIPS_SHOW_MS)
    }

    fun dismissSlideUpTaskTips() {
        mainHandler.removeCallbacks(hideTips)
        tipsView.visibility = View.GONE
    }

    /**
     * Plays the slide-up reward; afterwards the bubble shows the next task, or goes after the last
     * one, and a gold egg that waited for the reward is shown.
     */
    fun showSlideTaskLottie(isLastTask: Boolean, coinNumber: Int) {
        slideTaskRewarding = true
        showSlideReward("+${coinNumber}金币")
        mainHandler.postDelayed({
            slideTaskRewarding = false
            if (isLastTask) {
                hideSlideUp()
            } else {
                setShowData()
            }
            if (goldAfterSlide) {
                goldAfterSlide = false
                FloatManagerProxy.show(activity, "gold_float_view", activity.requestedOrientation)
            }
        }, REWARD_SHOW_MS)
    }

    /**
     * While the slide-up reward plays its text stays; the step that ends it shows the new data.
     */
    override fun setShowData() {
        if (!slideTaskRewarding) super.setShowData()
    }

    fun isSlideTaskRewarding(): Boolean {
        return slideTaskRewarding
    }

    /**
     * true: show the gold egg once the slide-up reward has played; false: drop that wish.
     */
    fun showGoldAfterSlideLottie(show: Boolean) {
        goldAfterSlide = show
    }

    override fun reset() {
        super.reset()
        mainHandler.removeCallbacks(hideReward)
        rewardView.visibility = View.GONE
        dismissSlideUpTaskTips()
        slideTaskRewarding = false
        goldAfterSlide = false
        eggBadge.visibility = View.GONE
        allTaskFinish(0)
    }

    private companion object {
        const val REWARD_SHOW_MS = 1500L
        const val TIPS_SHOW_MS = 3000L
    }
}
