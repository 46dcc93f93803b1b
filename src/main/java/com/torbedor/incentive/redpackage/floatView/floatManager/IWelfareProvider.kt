package com.torbedor.incentive.redpackage.floatView.floatManager

import android.app.Activity
import com.torbedor.router.api.IProvider

/**
 * The host's welfare page, opened as a half-screen sheet over the activity. It reads MMKV
 * "h5_task" / "scroll_to_task" to know which task to scroll to.
 */
interface IWelfareProvider : IProvider {
    fun showWelfareHalf(activity: Activity)

    companion object {
        const val PATH = "/main/welfare/half/"
    }
}
