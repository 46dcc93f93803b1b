/*
 * Host contract reached through Router; insOrNull returns null when the lookup under PATH gives
 * null or something that is not an ICollectProvider.
 */
package com.torbedor.base.router

import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

/**
 * 宿主首页：按名称切换底部 Tab
 */
interface ICollectProvider : IProvider {

    fun toTabByName(name: String)

    companion object {
        const val PATH = "/main/collect/provider/"

        fun insOrNull(): ICollectProvider? {
            return Router.getInstance().getProvider("pluginwebdiff_feed_sukan_eva", PATH) as? ICollectProvider
        }
    }
}
