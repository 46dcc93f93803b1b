package com.torbedor.incentive.redpackage.floatView.coinTask.bean

import com.google.gson.annotations.SerializedName

/**
 * One slide-up task: watch at least timeLimit seconds of a video and swipe on, swipes times,
 * to earn coins. done counts the swipes already credited.
 */
class SlideUpTaskData(
    @SerializedName("time_limit")
    var timeLimit: Int = 0,
    var swipes: Int = 0,
    var coins: Int = 0,
    var done: Int = 0
)
