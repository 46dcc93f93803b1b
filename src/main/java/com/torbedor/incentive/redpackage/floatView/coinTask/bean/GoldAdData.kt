package com.torbedor.incentive.redpackage.floatView.coinTask.bean

/**
 * Ids the ad host needs to grant the gold-egg reward.
 */
class GoldAdData(
    var actionId: String? = null,
    var taskId: String? = null,
    var subTaskId: String? = null
)
