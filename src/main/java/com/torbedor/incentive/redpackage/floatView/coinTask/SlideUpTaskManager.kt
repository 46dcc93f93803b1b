package com.torbedor.incentive.redpackage.floatView.coinTask

import com.torbedor.incentive.redpackage.base.utils.TaskHttp
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.SlideCreditBean
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.SlideUpTaskData
import com.torbedor.incentive.redpackage.goldegg.viewmodel.VideoAgainAdViewModel

/**
 * The slide-up task: watch a video for the time limit, swipe on, and after enough swipes earn
 * coins. The server counts the credited swipes and says when a task pays.
 */
object SlideUpTaskManager {
    private const val PATH_CREDIT = "/incentive/slide/credit"

    private var currentTask: SlideUpTaskData? = null

    interface OnAddLimitListener {
        fun onAddLimitEnd(isNeedAward: Boolean, isLastTask: Boolean, coinNumber: Int)
        fun onSubTaskFinish()
    }

    /**
     * null when there is no slide-up task.
     */
    fun getCurrentTask(): SlideUpTaskData? {
        return currentTask
    }

    /**
     * Set from the loaded tasks. A reload of the same task keeps the swipes counted here.
     */
    internal fun setCurrentTask(task: SlideUpTaskData?) {
        val old = currentTask
        if (task != null && old != null && task.timeLimit == old.timeLimit &&
            task.swipes == old.swipes && task.coins == old.coins && task.done < old.done
        ) {
            task.done = old.done
        }
        currentTask = task
    }

    /**
     * Seconds a video must play before a swipe counts.
     */
    fun getTimeLimit(): Int {
        return currentTask?.timeLimit ?: 0
    }

    fun isAllTaskFinish(): Boolean {
        return currentTask == null
    }

    /**
     * Credits one qualified swipe. When it completes the task, onSubTaskFinish comes first, then
     * onAddLimitEnd with the server's answer; a failed request counts nothing.
     */
    fun addCurrentTaskLimit(listener: OnAddLimitListener) {
        val task = currentTask ?: return
        task.done += 1
        if (task.done >= task.swipes) {
            listener.onSubTaskFinish()
        }
        TaskHttp.post(PATH_CREDIT, emptyMap(), SlideCreditBean::class.java, { result ->
            if (result != null && result.needAward) {
                if (result.lastTask) {
                    currentTask = null
                } else {
                    task.done = 0
                    VideoAgainAdViewModel.getViewModel()?.loadVideoAgainAD()
                }
                listener.onAddLimitEnd(true, result.lastTask, result.coins)
            } else {
                listener.onAddLimitEnd(false, false, 0)
            }
        }, {
            task.done -= 1
            listener.onAddLimitEnd(false, false, 0)
        })
    }
}
