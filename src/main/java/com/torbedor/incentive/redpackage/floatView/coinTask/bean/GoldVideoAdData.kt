package com.torbedor.incentive.redpackage.floatView.coinTask.bean

/**
 * Text of the gold reward dialog's button.
 */
class GoldVideoAdData(
    var subTitle: String? = null
)
