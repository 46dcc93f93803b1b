/*
 * Writes UI flags for the player page into the block's data when its view is created. The values
 * depend on which feed fragment hosts the block, the host activity, an A/B experiment, privacy
 * consent and teenager mode.
 */
package com.torbedor.shortplay.player.block

import com.torbedor.app.view.block.Block
import com.torbedor.base.FragmentBase
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.FollowFeedFragment
import com.torbedor.shortplay.player.ui.fragment.RecommendFeedFragment
import com.torbedor.shortplay.player.ui.fragment.TheaterFeedFragment

class ConfigBlock(val fragment: FragmentBase) : Block() {

    /**
     * 根据所在页面设置播放页 UI 配置
     *
     */
    private fun setUiConfig() {
        putData(
            "collection_desc_ui_config",
            if (fragment is EpisodesDetailsFeedFragment) 1 else 0
        )
        // The next-video flag is 1 only inside the jump experiment and on the recommend or theater
        // feed; otherwise it is 0.
        val inJumpExperiment = IABConfigProvider.getOrNull()?.isJumpToCollectPlayerExperiment == true
        if (inJumpExperiment) {
            putData(
                "collection_next_video_ui_config",
                if (fragment is RecommendFeedFragment || fragment is TheaterFeedFragment) 1 else 0
            )
        } else {
            putData("collection_next_video_ui_config", 0)
        }
        putData(
            "recently_viewed_ui_config",
            if (fragment is RecommendFeedFragment
                || fragment is TheaterFeedFragment
                || fragment is FollowFeedFragment
            ) 1 else 0
        )
        val context = fragment.context
        // The back-button flag is set only for these two hosts, judged by the activity's simple
        // class name; any other host gets no value here.
        if (context?.javaClass?.simpleName?.contains("MainActivity") == true) {
            putData("page_view_back_visibility", false)
        }else if (context?.javaClass?.simpleName?.contains("EpisodesSetPlayActivity") == true) {
            putData("page_view_back_visibility", false)
        }
        // This first value for the bottom area can be overwritten below, so the later checks can
        // only turn it off.
        putData(
            "page_bottom_place_visibility",
            !(fragment is RecommendFeedFragment
                    || fragment is TheaterFeedFragment
                    || fragment is FollowFeedFragment)
        )

        Router.getInstance()
        val mainProvider =
            PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva", "/main/main/main/") as? IMainProvider
        // Without privacy consent, or when the provider is missing, seeking is disabled and the
        // bottom area is hidden.
        if (mainProvider?.isPrivacyAgreed == true) {
            putData("seek_bar_enable", true)
        } else {
            putData("seek_bar_enable", false)
            putData("page_bottom_place_visibility", false)
        }

        // Teenager mode also hides the bottom area, even after consent.
        IMainProvider.insOrNull()?.let {
            if (it.isInTeenagerMode) putData(
                "page_bottom_place_visibility", false
            )
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        setUiConfig()
    }
}
