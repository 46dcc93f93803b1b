package com.torbedor.incentive.redpackage.floatView.coinTask

/**
 * The limited-time guide task. uiStatus: 0 not started, 1 counting, 2 issuing, 3 received,
 * 4 ready to claim. taskDuration is in seconds.
 */
class GoldGuideTaskData(
    var uiStatus: Int = 0,
    var taskDuration: Int? = null,
    var taskCoinNum: Int? = null
)
