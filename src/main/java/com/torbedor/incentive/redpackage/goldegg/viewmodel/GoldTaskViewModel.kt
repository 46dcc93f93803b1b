/*
 * Counts play time toward the next gold egg and publishes the task and its percent progress as
 * LiveData. Calls to videoStartPlay and videoStopPlay bracket each stretch of playback, and
 * elapsedMs adds up across stretches. A one-second tick on the main looper compares that total
 * with the task's interval. The task is read back from VideoTaskKVStorage on each tick, so that
 * store holds the egg state between calls. eggReady, stopLoop and reset set the count back to
 * zero.
 */
package com.torbedor.incentive.redpackage.goldegg.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbedor.incentive.redpackage.base.utils.TaskHttp
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldTaskBean
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldTaskData
import com.torbedor.shortplay.feed.viewmodel.VideoStatusVM

/**
 * The gold egg's own timer: while a video plays it counts the task's interval; when it is full an
 * egg is on offer (goldFloatRemainder 1) and the egg float is asked for. After a claim the timer
 * starts over until the day's claims reach the limit.
 */
class GoldTaskViewModel : ViewModel() {
    private val goldTaskLiveData = MutableLiveData<GoldTaskData?>()
    private val taskProcess = MutableLiveData<Float>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds of play since the count was last zeroed. The value is kept through stop and
     * start, so a pause does not lose progress.
     */
    private var elapsedMs = 0L
    private var running = false
    private var lastTickAt = 0L
    private var loopOwner: LifecycleOwner? = null
    /**
     * Stops the timer when the page that started it is destroyed, so the tick loop does not
     * outlive that page.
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
            // The tick adds the real uptime since the previous tick instead of TICK_MS, so late
            // delivery does not make the count drift.
            elapsedMs += now - lastTickAt
            lastTickAt = now
            val task = VideoTaskKVStorage.getGoldTaskData()
            if (task == null) {
                videoStopPlay()
                return
            }
            // With goldInterval 30 the limit is 30000 ms, reached after about 30 ticks. eggReady
            // does not post the tick again, so the loop ends there.
            if (elapsedMs >= intervalMs(task)) {
                eggReady(task)
            } else {
                taskProcess.value = progressOf(task)
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    fun getGoldTaskLiveData(): LiveData<GoldTaskData?> = goldTaskLiveData

    fun getTaskProcess(): LiveData<Float> = taskProcess

    /**
     * Loads the task and its ad ids. Claims made here since the server last counted are kept.
     */
    fun loadGoldData() {
        TaskHttp.get(PATH_GOLD, emptyMap(), GoldTaskBean::class.java, { bean ->
            bean ?: return@get
            val local = VideoTaskKVStorage.getGoldTaskData()
            // If the server reports 2 claims and local storage holds 3, the local count and egg
            // state are kept. With a limit of 3, hasTask then turns false. A limit of 0 or less
            // means there is no cap.
            val claimedHere = local != null && local.rewardedCount > bean.rewardedCount
            val task = GoldTaskData().apply {
                rewardLimitCount = bean.rewardLimitCount
                rewardedCount = if (claimedHere) local!!.rewardedCount else bean.rewardedCount
                hasTask = bean.hasTask && (rewardLimitCount <= 0 || rewardedCount < rewardLimitCount)
                goldFloatRemainder = if (claimedHere) local!!.goldFloatRemainder else bean.goldFloatRemainder
                goldInterval = bean.goldInterval
            }
            VideoTaskKVStorage.saveGoldTaskData(task)
            VideoTaskKVStorage.saveGoldAdData(bean.goldAd)
            VideoTaskKVStorage.saveGoldVideoAdData(bean.goldVideoAd)
            goldTaskLiveData.value = task
            taskProcess.value = progressOf(task)
            if (task.hasTask && task.goldFloatRemainder > 0) {
                VideoStatusVM.getVideoStatusVM()?.setGoldFloat(1)
            }
        })
    }

    /**
     * Runs the timer while a video plays, if the task needs a new egg.
     */
    fun videoStartPlay(owner: LifecycleOwner) {
        val task = VideoTaskKVStorage.getGoldTaskData() ?: return
        // Skips starting when the timer is already running, since another post would start a
        // second tick chain. It also skips when there is no task, or when an egg is already
        // waiting.
        if (running || !task.hasTask || task.goldFloatRemainder > 0) return
        // The observer moves from any previous owner to the new one, so only one page can stop the
        // loop.
        loopOwner?.lifecycle?.removeObserver(ownerObserver)
        loopOwner = owner
        owner.lifecycle.addObserver(ownerObserver)
        running = true
        lastTickAt = SystemClock.uptimeMillis()
        handler.postDelayed(tick, TICK_MS)
    }

    fun videoStopPlay() {
        if (running) {
            // Adds the part of a second since the last tick: a stop 400 ms after a tick adds 400.
            elapsedMs += SystemClock.uptimeMillis() - lastTickAt
            running = false
            handler.removeCallbacks(tick)
        }
        loopOwner?.lifecycle?.removeObserver(ownerObserver)
        loopOwner = null
    }

    fun onlySyncUIProgress() {
        val task = VideoTaskKVStorage.getGoldTaskData() ?: return
        taskProcess.value = progressOf(task)
    }

    /**
     * Back on the page: the task as stored now, and its progress.
     */
    fun resume() {
        val task = VideoTaskKVStorage.getGoldTaskData() ?: return
        goldTaskLiveData.value = task
        taskProcess.value = progressOf(task)
    }

    fun reset() {
        videoStopPlay()
        elapsedMs = 0L
        // Unlike stopLoop, this clears the published task to null and does not restart the
        // countdown.
        goldTaskLiveData.value = null
        taskProcess.value = 0f
    }

    /**
     * After a claim: the timer starts over, and while claims are left the countdown is asked to
     * start again.
     */
    fun stopLoop() {
        videoStopPlay()
        elapsedMs = 0L
        taskProcess.value = 0f
        val task = VideoTaskKVStorage.getGoldTaskData()
        goldTaskLiveData.value = task
        if (task != null && task.hasTask) {
            VideoStatusVM.getVideoStatusVM()?.goldCountDownStart?.postValue(1)
        }
    }

    override fun onCleared() {
        super.onCleared()
        videoStopPlay()
    }

    private fun eggReady(task: GoldTaskData) {
        videoStopPlay()
        elapsedMs = 0L
        // The value is saved as 1, and videoStartPlay refuses to start the timer again while it
        // stays above 0.
        task.goldFloatRemainder = 1
        VideoTaskKVStorage.saveGoldTaskData(task)
        goldTaskLiveData.value = task
        taskProcess.value = 100f
        VideoStatusVM.getVideoStatusVM()?.setGoldFloat(1)
    }

    private fun progressOf(task: GoldTaskData): Float {
        if (task.goldFloatRemainder > 0) return 100f
        // With the 60 s default, 15000 ms elapsed gives 25f. Overshoot is clamped to 100f.
        return (elapsedMs * 100f / intervalMs(task)).coerceIn(0f, 100f)
    }

    private fun intervalMs(task: GoldTaskData): Long {
        // A goldInterval of 0 or less falls back to 60 s.
        val seconds = if (task.goldInterval > 0) task.goldInterval else DEFAULT_INTERVAL_S
        return seconds * 1000L
    }

    private companion object {
        const val PATH_GOLD = "/incentive/gold/task"
        const val TICK_MS = 1000L
        const val DEFAULT_INTERVAL_S = 60
    }
}
