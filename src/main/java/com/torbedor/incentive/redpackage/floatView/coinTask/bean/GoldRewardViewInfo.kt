package com.torbedor.incentive.redpackage.floatView.coinTask.bean

/**
 * What the gold reward dialog shows.
 */
class GoldRewardViewInfo {
    var rewardAmount: String? = null
    var rewardTips: String? = null
    var rewardTips2: String? = null
    var watchAdText: String? = null
    var adPosition: String? = null
}
