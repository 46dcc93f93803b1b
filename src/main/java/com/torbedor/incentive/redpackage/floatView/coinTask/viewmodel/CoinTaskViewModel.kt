/*
 * Measures today's watch time against coin circles laid end to end, each lasting its minutes, and
 * claims each circle from the server once the time passes its end. Time grows by measured uptime
 * on a one-second main-thread tick while a video plays, and syncTime can push it forward from
 * outside. Each tick posts the percent through the current circle to taskProcess and calls
 * updateTask, which claims, moves currentCircle on and repeats. The day's end posts the coin total
 * to allCircleFinish, and counting stops when the bound LifecycleOwner is destroyed.
 */
package com.torbedor.incentive.redpackage.floatView.coinTask.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbedor.app.net.api.HttpException
import com.torbedor.incentive.redpackage.base.utils.TaskHttp
import com.torbedor.incentive.redpackage.floatView.coinTask.PopUpManager
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.CoinCircleBean
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.CoinRewardBean
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.CoinTaskListBean
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.PopConfigBean
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.TaskProcess

/**
 * "Watch N minutes, earn coins": the day's circles, one after the other, each filled by today's
 * watch time. The time counts up once a second while a video plays; a circle whose time is
 * reached is claimed from the server, and the next one starts.
 */
class CoinTaskViewModel : ViewModel() {
    private val taskProcess = MutableLiveData<TaskProcess>()
    private val perCircleFinish = MutableLiveData<Int>()
    private val allCircleFinish = MutableLiveData<Int>()
    private val allIsRewarded = MutableLiveData<Boolean>()

    private var circles: List<CoinCircleBean> = emptyList()
    private var taskStatus = 0
    /**
     * Watch time in ms banked up to lastTickAt; getDurationTime adds the part still running.
     */
    private var durationTime = 0L
    private var currentCircle = 0
    /**
     * Last percent posted, so unforced posts skip repeats. -1 never equals a real percent, so the
     * next post always goes out.
     */
    private var lastPosted = -1f
    private var loading = false
    private var claiming = false
    /**
     * Set after a failed claim so that every tick does not retry. resume, videoStartPlay and a
     * completed load clear it.
     */
    private var claimFailed = false

    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var lastTickAt = 0L
    private var loopOwner: LifecycleOwner? = null
    /**
     * Stops counting when the owner is destroyed, so the tick does not outlive the page.
     */
    private val ownerObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            videoStopPlay()
        }
    }
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val now = SystemClock.uptimeMillis()
            // Adds the real elapsed time rather than a fixed 1000, so a late tick still counts
            // exactly.
            durationTime += now - lastTickAt
            lastTickAt = now
            postProgress(false)
            updateTask()
            // updateTask can end the day and stop playback, so running is checked again before
            // rescheduling.
            if (running) {
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    fun getTaskProcess(): LiveData<TaskProcess> = taskProcess

    fun getPerCircleFinish(): LiveData<Int> = perCircleFinish

    fun getAllCircleFinish(): LiveData<Int> = allCircleFinish

    fun getAllIsRewarded(): LiveData<Boolean> = allIsRewarded

    /**
     * Loads the withdraw bubbles PopUpManager shows.
     */
    fun loadPopData() {
        TaskHttp.get(PATH_POP, emptyMap(), PopConfigBean::class.java, {
            PopUpManager.setConfig(it)
        })
    }

    /**
     * Loads the day's circles and places the progress at today's watch time.
     */
    fun loadAllVideoTask(todayReadDurationMs: Long?) {
        // One load at a time; both callbacks clear the flag.
        if (loading) return
        loading = true
        // read_time is sent as a decimal string of ms, and as 0 when unknown.
        val params = mapOf("read_time" to (todayReadDurationMs ?: 0L).toString())
        TaskHttp.get(PATH_LIST, params, CoinTaskListBean::class.java, { bean ->
            loading = false
            claimFailed = false
            // A null body clears the flags but leaves the circles as they are.
            bean ?: return@get
            taskStatus = bean.taskStatus
            // Circles of zero or negative minutes are dropped, so postProgress never divides by
            // zero.
            circles = bean.circles.orEmpty().filter { it.minutes > 0 }
            syncTime(todayReadDurationMs)
            if (circles.isEmpty()) return@get
            // False means every circle is already rewarded, and moveToNextCircle has posted the
            // day's end.
            if (!moveToNextCircle()) return@get
            allIsRewarded.value = false
            postProgress(true)
            updateTask()
        }, {
            loading = false
        })
    }

    /**
     * Starts counting play time; forceSync first takes over today's watch time.
     */
    fun videoStartPlay(owner: LifecycleOwner, todayReadDurationMs: Long?, forceSync: Boolean) {
        claimFailed = false
        if (forceSync) {
            syncTime(todayReadDurationMs)
        }
        // The sync happens even without a task. Counting starts only when a circle remains and no
        // loop runs.
        if (!isHasTaskDoing() || running) return
        // Moves the destroy observer from any earlier owner to this one.
        loopOwner?.lifecycle?.removeObserver(ownerObserver)
        loopOwner = owner
        owner.lifecycle.addObserver(ownerObserver)
        running = true
        lastTickAt = SystemClock.uptimeMillis()
        // The first tick comes after a full second, and the forced post shows the current progress
        // at once.
        handler.postDelayed(tick, TICK_MS)
        postProgress(true)
        updateTask()
    }

    fun videoStopPlay() {
        if (running) {
            // Banks the part since the last tick so it is not lost while paused.
            durationTime += SystemClock.uptimeMillis() - lastTickAt
            running = false
            handler.removeCallbacks(tick)
        }
        // Runs even when not counting, so a stop always detaches the owner.
        loopOwner?.lifecycle?.removeObserver(ownerObserver)
        loopOwner = null
    }

    fun isStartLoop(): Boolean {
        return running
    }

    fun onlySyncUIProgressByTime(todayReadDurationMs: Long?) {
        syncTime(todayReadDurationMs)
        if (isHasTaskDoing()) {
            postProgress(true)
        }
    }

    /**
     * Shows a known progress again; a negative one is "none known".
     */
    fun onlySyncUIProgressByProgress(progress: Float) {
        if (progress < 0f || !isHasTaskDoing()) return
        // Stored as lastPosted, so a following tick with the same value posts nothing.
        lastPosted = progress
        taskProcess.value = TaskProcess(progress, getCurrentCoinNum())
    }

    /**
     * Claims the current circle once its time is reached, then moves on.
     */
    fun updateTask() {
        // Skips while a claim is in flight, after a failure until resumed, or when nothing is
        // left.
        if (claiming || claimFailed || !isHasTaskDoing()) return
        val index = currentCircle
        val circle = circles.getOrNull(index) ?: return
        // A circle already marked rewarded is skipped without a request.
        if (circle.rewarded) {
            if (moveToNextCircle()) postProgress(true)
            return
        }
        // Example: with circles of 5 and 10 minutes, circle 1 is claimed at 900000 ms of watch
        // time.
        if (getDurationTime() < circleEnd(index)) return
        claiming = true
        val params = mapOf("circle" to index.toString())
        TaskHttp.post(PATH_REWARD, params, CoinRewardBean::class.java, { result ->
            claiming = false
            circle.rewarded = true
            // The server's coin count wins, and the circle's own count is the fallback for a null
            // body.
            perCircleFinish.value = result?.coins ?: circle.coins
            if (moveToNextCircle()) {
                postProgress(true)
                // Calls itself so a long watch time claims several circles in a row, one request
                // at a time.
                updateTask()
            }
        }, { e ->
            claiming = false
            if ((e as? HttpException)?.code == ALREADY_REWARDED) {
                // ALREADY_REWARDED marks the circle done but posts nothing to perCircleFinish.
                circle.rewarded = true
                if (moveToNextCircle()) {
                    postProgress(true)
                    updateTask()
                }
            } else {
                // Tried again on the next play start or resume, not on every tick.
                claimFailed = true
            }
        })
    }

    /**
     * Whether the circle that durationMs falls in is the day's last.
     */
    fun isCurrentTaskLast(durationMs: Long): Boolean {
        if (circles.isEmpty()) return false
        // Takes the first circle whose end lies past durationMs, or the last circle beyond all
        // ends. With 5 and 10 minutes, 400000 ms is in circle 0 (not last) and 600000 ms is in
        // circle 1 (last).
        val index = circles.indices.firstOrNull { durationMs < circleEnd(it) } ?: circles.lastIndex
        return index == circles.lastIndex
    }

    /**
     * Today's watch time in ms, counted up to now.
     */
    fun getDurationTime(): Long {
        // Adds the time since the last tick while running, so the value is current between ticks.
        return durationTime + if (running) SystemClock.uptimeMillis() - lastTickAt else 0L
    }

    fun getCurrentCircle(): Int {
        return currentCircle
    }

    fun getCurrentCoinNum(): Int {
        return circles.getOrNull(currentCircle)?.coins ?: 0
    }

    /**
     * Minutes of the current circle.
     */
    fun getCurrentThisCircleTime(): Int {
        return circles.getOrNull(currentCircle)?.minutes ?: 0
    }

    /**
     * 0 until the circles are loaded (or after a reset), then the server's status.
     */
    fun getTaskStatus(): Int {
        return taskStatus
    }

    fun checkAllTaskRewarded(): Boolean {
        return circles.isNotEmpty() && circles.all { it.rewarded }
    }

    fun isHasTaskDoing(): Boolean {
        // False both before loading, when there are no circles, and after the day is done.
        return circles.isNotEmpty() && !checkAllTaskRewarded()
    }

    /**
     * Back on the page: shows the progress again and claims what came due.
     */
    fun resume() {
        claimFailed = false
        if (!isHasTaskDoing()) return
        postProgress(true)
        updateTask()
    }

    fun resetTask() {
        // Stops the loop first so no tick runs against the cleared list.
        videoStopPlay()
        circles = emptyList()
        taskStatus = 0
        claimFailed = false
        durationTime = 0L
        currentCircle = 0
        lastPosted = -1f
        allCircleFinish.value = 0
        allIsRewarded.value = false
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending tick from the main-thread handler and detaches the owner.
        videoStopPlay()
    }

    private fun syncTime(todayReadDurationMs: Long?) {
        // Only moves time forward; a smaller outside value is ignored, so local counting that is
        // ahead is kept.
        if (todayReadDurationMs != null && todayReadDurationMs > durationTime) {
            durationTime = todayReadDurationMs
            // Restarts the tick base so time before the sync is not added twice.
            if (running) lastTickAt = SystemClock.uptimeMillis()
        }
    }

    /**
     * Goes to the first circle not yet rewarded; false, and the day done, when there is none.
     */
    private fun moveToNextCircle(): Boolean {
        // Takes the first unrewarded circle, not the next index, so circles rewarded out of order
        // are skipped.
        val next = circles.indexOfFirst { !it.rewarded }
        if (next < 0) {
            videoStopPlay()
            taskStatus = STATUS_ALL_DONE
            // At least 1, even if every circle pays 0 coins.
            allCircleFinish.value = circles.sumOf { it.coins }.coerceAtLeast(1)
            allIsRewarded.value = true
            return false
        }
        if (next != currentCircle) {
            // A new circle forces its first post, even if its percent equals the old one's.
            lastPosted = -1f
        }
        currentCircle = next
        return true
    }

    private fun postProgress(force: Boolean) {
        val index = currentCircle
        val circle = circles.getOrNull(index) ?: return
        // The start equals the previous circles' total: with 5 then 10 minutes, circle 1 spans
        // 300000 to 900000 ms.
        val start = circleEnd(index) - circle.minutes * 60_000L
        val length = circle.minutes * 60_000L
        // Floored percent: 450000 ms of watch time in that circle gives (150000 × 100 / 600000) =
        // 25.
        val progress = Math.floor((getDurationTime() - start) * 100.0 / length)
            .coerceIn(0.0, 100.0).toFloat()
        // Unforced posts skip an unchanged floored percent, so taskProcess changes at most once
        // per percent.
        if (!force && progress == lastPosted) return
        lastPosted = progress
        taskProcess.value = TaskProcess(progress, circle.coins)
    }

    private fun circleEnd(index: Int): Long {
        // Sums minutes of circles 0 through index in ms; indices past the list add nothing.
        var end = 0L
        for (i in 0..index) {
            end += (circles.getOrNull(i)?.minutes ?: 0) * 60_000L
        }
        return end
    }

    private companion object {
        const val PATH_LIST = "/incentive/video/task/list"
        const val PATH_REWARD = "/incentive/video/task/reward"
        const val PATH_POP = "/incentive/pop/config"
        const val TICK_MS = 1000L
        const val STATUS_ALL_DONE = 2
        const val ALREADY_REWARDED = 10002
    }
}
