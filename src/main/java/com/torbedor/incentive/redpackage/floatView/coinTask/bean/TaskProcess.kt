package com.torbedor.incentive.redpackage.floatView.coinTask.bean

/**
 * Progress of the current coin circle, 0 to 100, and the coins that circle pays.
 */
data class TaskProcess(
    val progress: Float,
    val coinNum: Int
)
