/*
 * Keeps live activities in one locked list, newest last, so the top and any name lookup start from
 * the most recent; all callers share one instance.
 */
package com.torbedor.utils

import android.app.Activity

/**
 * 存活的 Activity，最新创建的在栈顶
 */
class ActivityStack private constructor() {

    private val activities = ArrayList<Activity>()

    val topActivity: Activity?
        @Synchronized get() = activities.lastOrNull()

    @Synchronized
    fun add(activity: Activity) {
        // Removing first keeps each activity in the list once and moves a re-added one to the top.
        activities.remove(activity)
        activities.add(activity)
    }

    @Synchronized
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** 按类（或其父类）的简单名称查找，最靠近栈顶的优先 */
    @Synchronized
    fun getActivityByName(name: String): Activity? {
        // Walks each class up its superclass chain, so a subclass matches its parent's simple
        // name; lastOrNull makes the newest match win.
        return activities.lastOrNull { activity ->
            generateSequence<Class<*>>(activity.javaClass) { it.superclass }.any { it.simpleName == name }
        }
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack {
            return instance
        }
    }
}
