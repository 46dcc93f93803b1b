// Stand-in for the host app's welfare half-screen page (/main/welfare/half/): records each opening and the task it scrolls to.
package com.torbedor.eva.welfare.impl

import android.app.Activity
import com.tencent.mmkv.MMKV
import com.torbedor.incentive.redpackage.floatView.floatManager.IWelfareProvider

class WelfareProviderStandIn : IWelfareProvider {

    /** activity: the simple class name it opened over; scrollToTask: the task asked for, or null. */
    class Opening(val activity: String, val scrollToTask: String?)

    /** The openings, oldest first. */
    val opened = ArrayList<Opening>()

    /**
     * Like the page, it takes "scroll_to_task" from MMKV "h5_task" and clears it, so a later plain
     * opening does not scroll again.
     */
    override fun showWelfareHalf(activity: Activity) {
        val mmkv = MMKV.mmkvWithID("h5_task", 0)
        val task = mmkv.decodeString("scroll_to_task", null)
        mmkv.encode("scroll_to_task", null)
        opened.add(Opening(activity.javaClass.simpleName, task))
    }
}
