/*
 * getViewModel returns the MainViewModel scoped to the given activity, so every caller passing the
 * same activity shares one bottomSlide.
 */
package com.torbedor.base

import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 与宿主共享的 Activity 级状态
 */
class MainViewModel : ViewModel() {

    /** 宿主底部区域的拖动事件 */
    val bottomSlide = MutableLiveData<MotionEvent>()

    companion object {
        fun getViewModel(activity: EvaActivity): MainViewModel? {
            return ViewModelProvider(activity).get(MainViewModel::class.java)
        }
    }
}
