/*
 * Holds playback-related UI states as LiveData in a ViewModel scoped to an ActivityBase. Views of
 * the same activity that get it through getVideoStatusVM share one instance. The setters push new
 * statuses: setCoinFloatStatus posts its value, while setGoldFloat and exposePop set theirs
 * directly.
 */
package com.torbedor.shortplay.feed.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbedor.base.ActivityBase
import com.torbedor.utils.ActivityStack

/**
 * @Description: 视频播放状态相关页面感知到的状态
 */
class VideoStatusVM : ViewModel() {
    // 倒计时
    val goldCountDownStart = MutableLiveData(-2)

    // 金币浮窗
    val showCoinFloat = MutableLiveData(-2)

    /**
     * All three Int states start at -2 before any status is set.
     */
    val showGoldFloat = MutableLiveData(-2)

    //曝光
    val exposePop = MutableLiveData("")

    companion object {
        // Tries the given context, then the top activity, then an activity looked up by the
        // ActivityBase class name. Returns null if none of them is an ActivityBase.
        fun getVideoStatusVM(context: Context? = null): VideoStatusVM? {
            if (context is ActivityBase) {
                return ViewModelProvider(context).get(VideoStatusVM::class.java)
            }
            var activity = ActivityStack.getInstance().topActivity
            if (activity is ActivityBase) {
                return ViewModelProvider(activity).get(VideoStatusVM::class.java)
            }
            activity =
                ActivityStack.getInstance().getActivityByName(ActivityBase::class.java.simpleName)
            if (activity is ActivityBase) {
                return ViewModelProvider(activity).get(VideoStatusVM::class.java)
            }
            return null
        }
    }

    fun exposePop(value: String) {
        // Direct assignment must run on the main thread, unlike the postValue in
        // setCoinFloatStatus.
        exposePop.value = value
    }

    fun setCoinFloatStatus(status: Int) {
        Log.e("VideoStatusVM", "setCoinFloatStatus:status:$status")
        showCoinFloat.postValue(status)
    }

    fun setGoldFloat(status: Int) {
        Log.e("VideoStatusVM", "setGoldFloat:status:$status")
        showGoldFloat.value = status
    }

}
