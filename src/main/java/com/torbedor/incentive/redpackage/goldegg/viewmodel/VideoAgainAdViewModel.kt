package com.torbedor.incentive.redpackage.goldegg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.torbedor.incentive.redpackage.base.utils.TaskHttp
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideTaskData
import com.torbedor.incentive.redpackage.floatView.coinTask.SlideUpTaskManager
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.SlideUpTaskData
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.VideoAgainBean
import com.torbedor.utils.ActivityStack

/**
 * The slide-up task and the limited-time guide task, loaded together.
 */
class VideoAgainAdViewModel : ViewModel() {
    private val slideUpTaskDatas = MutableLiveData<SlideUpTaskData?>()
    private val _goldGuideTaskData = MutableLiveData<GoldGuideTaskData?>()
    val goldGuideTaskData: LiveData<GoldGuideTaskData?> = _goldGuideTaskData

    companion object {
        private const val PATH_AGAIN = "/incentive/video/again"

        /**
         * The instance of the top activity, the one its feed fragments use.
         */
        fun getViewModel(): VideoAgainAdViewModel? {
            val owner = ActivityStack.getInstance().topActivity as? ViewModelStoreOwner
                ?: return null
            return ViewModelProvider(owner).get(VideoAgainAdViewModel::class.java)
        }
    }

    /**
     * null: no slide-up task.
     */
    fun getSlideUpTaskDatas(): LiveData<SlideUpTaskData?> = slideUpTaskDatas

    fun loadVideoAgainAD() {
        TaskHttp.get(PATH_AGAIN, emptyMap(), VideoAgainBean::class.java, { bean ->
            bean ?: return@get
            val slide = bean.slideUp?.takeIf { it.swipes > 0 }
            SlideUpTaskManager.setCurrentTask(slide)
            slideUpTaskDatas.value = SlideUpTaskManager.getCurrentTask()

            val guide = mergeGuide(bean.guide)
            VideoTaskKVStorage.goldGuideTaskDatas = guide
            _goldGuideTaskData.value = guide
        })
    }

    /**
     * Back on the page: the tasks are loaded again.
     */
    fun resume() {
        loadVideoAgainAD()
    }

    /**
     * The server knows a task as not started until it is claimed; a countdown begun or finished
     * here is kept while the task is the same one.
     */
    private fun mergeGuide(server: GoldGuideTaskData?): GoldGuideTaskData? {
        server ?: return null
        val local = VideoTaskKVStorage.goldGuideTaskDatas ?: return server
        val same = local.taskDuration == server.taskDuration && local.taskCoinNum == server.taskCoinNum
        if (same && server.uiStatus == 0 && local.uiStatus != 0) {
            return local
        }
        return server
    }
}
