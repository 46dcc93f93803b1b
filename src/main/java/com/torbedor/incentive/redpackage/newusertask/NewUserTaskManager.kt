package com.torbedor.incentive.redpackage.newusertask

import com.torbedor.incentive.redpackage.goldegg.viewmodel.VideoAgainAdViewModel

/**
 * The new user's limited-time task comes with the guide task data; a check loads it again.
 */
object NewUserTaskManager {
    private var checked = false

    /**
     * Checks once, or again when force is set (e.g. when ad-acquisition mode ends).
     */
    fun onResume(force: Boolean) {
        if (checked && !force) return
        checked = true
        VideoAgainAdViewModel.getViewModel()?.loadVideoAgainAD()
    }
}
