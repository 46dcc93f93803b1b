package com.torbedor.eva.main.api

import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

/**
 * The host's A/B experiment values.
 */
interface IABConfigProvider : IProvider {

    /** The value of experiment [key], null when the user is in none of its groups. */
    fun getABValue(key: String): String?

    val isJumpToCollectPlayerExperiment: Boolean

    fun isFeedBackExp(): Boolean

    companion object {
        const val PATH = "/main/main/ab/"

        @JvmStatic
        fun getOrNull(): IABConfigProvider? =
            Router.getInstance().getProvider("pluginwebdiff_feed_sukan_eva", PATH) as? IABConfigProvider
    }
}
