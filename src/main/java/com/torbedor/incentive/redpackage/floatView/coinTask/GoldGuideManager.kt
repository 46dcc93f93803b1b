/*
 * Drives the limited-time guide task through a pausable tips timer, a one-second countdown, the
 * reward claim and a coin dialog, with both timers posted on a main-looper handler. Task status
 * lives in VideoTaskKVStorage.goldGuideTaskDatas and is re-read and saved around each change,
 * while timer state stays in memory here. Views register finish and countdown blocks, and every
 * tick and status change goes to a copy of those lists. A stored status 0 at the tips end notifies
 * 1, the countdown's end stores 4, and onTaskFinish takes 4 through 2 to 3.
 */
package com.torbedor.incentive.redpackage.floatView.coinTask

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torbedor.app.net.api.HttpException
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.incentive.redpackage.base.utils.TaskHttp
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.CoinRewardBean
import org.json.JSONObject

/**
 * The limited-time guide task behind the coin pill of each feed item. It runs the countdown while
 * a video plays and tells the pills, through their blocks, each second and at every status change:
 * the tips of status 0 end in the countdown (1), the countdown ends ready to claim (4), a claim
 * ends received (3).
 */
object GoldGuideManager {
    private const val PATH_REWARD = "/incentive/guide/reward"
    private const val ALREADY_REWARDED = 10002

    private val handler = Handler(Looper.getMainLooper())
    private val finishBlocks = ArrayList<(uiStatus: Int, isFinish: Boolean) -> Unit>()
    private val countDownBlocks = ArrayList<(remainMs: Long) -> Unit>()

    /**
     * Milliseconds left in the countdown. null means none has started, or the last one finished or
     * was cancelled, so startCountDown falls back to taskDuration.
     */
    private var remainMs: Long? = null
    private var counting = false

    private var tipsDurationMs = 0L
    /**
     * Tips time still to run. pauseTipsShow subtracts the elapsed part so a later start resumes
     * where it stopped.
     */
    private var tipsRemainMs = 0L
    private var tipsStartedAt = 0L
    private var tipsRunning = false

    private var claiming = false
    private var awardPop: Dialog? = null
    /**
     * Limits the award dialog to once per claim; onReceived clears it after each successful claim.
     */
    private var awardPopShown = false

    /**
     * "30秒", "2分钟", "1分30秒".
     */
    fun getShowTime(ms: Long): String {
        // Whole seconds only, truncating: 90500 ms gives 90 s, which is 1 minute and 30 seconds,
        // so the third form is used.
        val seconds = ms / 1000
        val minutes = seconds / 60
        val rest = seconds % 60
        return when {
            minutes == 0L -> "${rest}秒"
            rest == 0L -> "${minutes}分钟"
            else -> "${minutes}分${rest}秒"
        }
    }

    /**
     * "mm:ss", a started second counting as a whole one.
     */
    fun formatMilliseconds(ms: Long): String {
        // Adding 999 before dividing rounds up: 1 ms shows 00:01 and 60000 ms shows 01:00.
        // Negative values clamp to 00:00.
        val seconds = (ms.coerceAtLeast(0) + 999) / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    fun setTipsDurationShow(ms: Long) {
        tipsDurationMs = ms
        // While the tips time runs, a new duration is only stored. tipsEnd or resetTipsShow loads
        // it into the remainder later.
        if (!tipsRunning) {
            tipsRemainMs = ms
        }
    }

    /**
     * Starts, or goes on with, the tips time; at its end status 0 starts the countdown and status
     * 3 hides the pill.
     */
    fun startTipsShow() {
        // A second start while running is ignored, so the timer is not restarted from full.
        if (tipsRunning) return
        tipsRunning = true
        tipsStartedAt = SystemClock.uptimeMillis()
        handler.removeCallbacks(tipsEnd)
        // Posts only what is left. A negative remainder left by a late pause fires at once.
        handler.postDelayed(tipsEnd, tipsRemainMs.coerceAtLeast(0))
    }

    fun pauseTipsShow() {
        if (!tipsRunning) return
        handler.removeCallbacks(tipsEnd)
        // Example: with 5000 ms left, a pause 2000 ms after the start leaves 3000 ms for the next
        // start.
        tipsRemainMs -= SystemClock.uptimeMillis() - tipsStartedAt
        tipsRunning = false
    }

    fun resetTipsShow() {
        handler.removeCallbacks(tipsEnd)
        tipsRunning = false
        tipsRemainMs = tipsDurationMs
    }

    private val tipsEnd = Runnable {
        // Resets for the next run before notifying, so a block that calls startTipsShow gets the
        // full duration.
        tipsRunning = false
        tipsRemainMs = tipsDurationMs
        // Reads the stored status. Any status other than 0 or 3 ends the tips time without a
        // notification.
        when (VideoTaskKVStorage.goldGuideTaskDatas?.uiStatus) {
            0 -> notifyFinish(1, false)
            3 -> {
                hidePop()
                notifyFinish(3, true)
            }
        }
    }

    /**
     * Runs the countdown from where it stopped, or from taskDuration seconds.
     */
    fun startCountDown(taskDuration: Int?) {
        if (counting) return
        // A paused countdown resumes from remainMs. Otherwise taskDuration is taken in seconds, so
        // 30 gives 30000 ms. With neither, nothing starts.
        val remain = remainMs ?: taskDuration?.let { it * 1000L } ?: return
        remainMs = remain
        counting = true
        // Blocks get the starting value at once instead of waiting a second for the first tick.
        notifyCountDown(remain)
        handler.removeCallbacks(tick)
        // A countdown already at zero finishes immediately.
        if (remain <= 0) {
            finishCountDown()
        } else {
            handler.postDelayed(tick, 1000)
        }
    }

    fun pauseCountDown() {
        counting = false
        handler.removeCallbacks(tick)
    }

    fun cancelCountDown() {
        pauseCountDown()
        remainMs = null
    }

    fun getRemainDuration(): Long? {
        return remainMs
    }

    private val tick = object : Runnable {
        override fun run() {
            // A tick that slips through after a pause does nothing.
            if (!counting) return
            // Steps down by 1000 per posted tick and clamps at 0, so a remainder of 500 ends at 0,
            // not -500.
            val remain = ((remainMs ?: 0L) - 1000).coerceAtLeast(0)
            remainMs = remain
            notifyCountDown(remain)
            if (remain <= 0) {
                finishCountDown()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    private fun finishCountDown() {
        // Clearing remainMs makes the next startCountDown begin from taskDuration again.
        counting = false
        remainMs = null
        // Without stored task data the countdown just stops and no block is told.
        val data = VideoTaskKVStorage.goldGuideTaskDatas ?: return
        data.uiStatus = 4
        VideoTaskKVStorage.goldGuideTaskDatas = data
        notifyFinish(4, false)
    }

    fun addOnFinishBlock(block: (uiStatus: Int, isFinish: Boolean) -> Unit) {
        // Equal lambdas are added only once, so the same instance registered twice is called once.
        // Removal needs that same instance.
        if (!finishBlocks.contains(block)) finishBlocks.add(block)
    }

    fun removeOnFinishBlock(block: (uiStatus: Int, isFinish: Boolean) -> Unit) {
        finishBlocks.remove(block)
    }

    fun addOnCountDownBlock(block: (remainMs: Long) -> Unit) {
        if (!countDownBlocks.contains(block)) countDownBlocks.add(block)
    }

    fun removeOnCountDownBlock(block: (remainMs: Long) -> Unit) {
        countDownBlocks.remove(block)
    }

    private fun notifyFinish(uiStatus: Int, isFinish: Boolean) {
        // Iterates a copy, so a block may add or remove blocks during the call without a
        // ConcurrentModificationException.
        ArrayList(finishBlocks).forEach { it.invoke(uiStatus, isFinish) }
    }

    private fun notifyCountDown(remain: Long) {
        ArrayList(countDownBlocks).forEach { it.invoke(remain) }
    }

    fun hidePop() {
        awardPop?.let {
            if (it.isShowing) {
                // A failing dismiss is caught and ignored so it does not propagate.
                try {
                    it.dismiss()
                } catch (e: Exception) {
                }
            }
        }
        // The reference is cleared even when the dialog was not showing.
        awardPop = null
    }

    /**
     * Shows, once per claim, the coins just received.
     */
    fun showAwardPop(context: Context, fragment: Fragment?, track: ITrackable?) {
        if (awardPopShown) return
        val data = VideoTaskKVStorage.goldGuideTaskDatas ?: return
        // Uses the fragment's activity first, then unwraps the context. Without an activity, or
        // with a finishing one, nothing shows and awardPopShown stays false.
        val activity = fragment?.activity ?: findActivity(context) ?: return
        if (activity.isFinishing) return
        // Set before the dialog is built, so the pop shows at most once until onReceived clears
        // the flag.
        awardPopShown = true
        val density = activity.resources.displayMetrics.density
        val text = TextView(activity).apply {
            this.text = "恭喜获得${data.taskCoinNum}金币"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val padding = (16 * density).toInt()
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#E6000000"))
                cornerRadius = 12 * density
            }
        }
        // Dismisses any earlier dialog before the reference is replaced.
        hidePop()
        awardPop = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(text)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(true)
            show()
        }
        TrackUtils.track(track, "pop_window", JSONObject().apply {
            putIfAbsent("window_name", "限时金币任务奖励")
        })
    }

    /**
     * Claims the reward (type 2) of a task ready to claim. While the server answers the task is
     * issuing (2); on success it is received (3) and the pills show it, on failure it is ready to
     * claim again.
     */
    fun onTaskFinish(type: Int) {
        // Only type 2 is handled, and a claim already in flight blocks another.
        if (type != 2 || claiming) return
        val data = VideoTaskKVStorage.goldGuideTaskDatas ?: return
        // Only a task ready to claim (4) can be claimed, which also stops a repeat once the status
        // is 2 or 3.
        if (data.uiStatus != 4) return
        claiming = true
        // Status 2 is saved before the request, so readers of the stored task see the claim in
        // progress.
        data.uiStatus = 2
        VideoTaskKVStorage.goldGuideTaskDatas = data
        TaskHttp.post(PATH_REWARD, emptyMap(), CoinRewardBean::class.java, {
            claiming = false
            onReceived()
        }, { e ->
            claiming = false
            // An ALREADY_REWARDED error is handled like a success.
            if ((e as? HttpException)?.code == ALREADY_REWARDED) {
                onReceived()
                return@post
            }
            // Any other failure stores 4 again and tells the blocks, so they can offer the claim
            // again.
            VideoTaskKVStorage.goldGuideTaskDatas?.let { task ->
                task.uiStatus = 4
                VideoTaskKVStorage.goldGuideTaskDatas = task
                notifyFinish(4, false)
            }
        })
    }

    private fun onReceived() {
        // Stores 3 and re-arms the award pop; blocks are called with status 2 and isFinish true.
        VideoTaskKVStorage.goldGuideTaskDatas?.let { task ->
            task.uiStatus = 3
            VideoTaskKVStorage.goldGuideTaskDatas = task
            awardPopShown = false
            notifyFinish(2, true)
        }
    }

    /**
     * Settles the task when the episode player closes: the countdown stops, a reward ready to
     * claim is claimed, and the tips and pop go.
     */
    fun resolveGetGold() {
        // A counting task is paused, not cancelled, so remainMs survives for the next start. A
        // task ready to claim is claimed now.
        when (VideoTaskKVStorage.goldGuideTaskDatas?.uiStatus) {
            1 -> pauseCountDown()
            4 -> onTaskFinish(2)
        }
        resetTipsShow()
        hidePop()
    }

    private fun findActivity(context: Context?): Activity? {
        // Walks the ContextWrapper chain down to the first Activity; a chain without one yields
        // null.
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
