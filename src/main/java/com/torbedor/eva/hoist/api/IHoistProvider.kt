package com.torbedor.eva.hoist.api

import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

/**
 * The host's ad-acquisition ("toufang") funnel reporting.
 */
interface IHoistProvider : IProvider {

    /** Reports one funnel [stage] with its [status] ("success" / "fail"). */
    fun sendEvent(stage: String, status: String, msg: String)

    companion object {
        const val PATH = "/main/hoist/provider/"

        fun insOrNull(): IHoistProvider? =
            Router.getInstance().getProvider("pluginwebdiff_feed_sukan_eva", PATH) as? IHoistProvider
    }
}
