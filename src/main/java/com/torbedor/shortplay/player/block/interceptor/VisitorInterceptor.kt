/*
 * Looks up the main provider through the plugin router. Once privacy has been agreed, it stops
 * nothing. Before that, social and profile events raise the feed view model's visitor-mode flag
 * and are stopped, gesture events are stopped silently, and all other events pass.
 */
package com.torbedor.shortplay.player.block.interceptor

import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.Interceptor.Interceptor
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel

class VisitorInterceptor : Interceptor {

    override fun intercept(event: String, block: () -> Unit): Boolean {
        Router.getInstance()
        val iMainProvider =
            PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva", "/main/main/main/") as? IMainProvider
        // A missing provider is treated like privacy not agreed, so the visitor rules below apply.
        if (iMainProvider != null && iMainProvider.isPrivacyAgreed()) {
            return false
        }
        //游客拦截
        when (event) {
            "follow_click", "episodes_set_click", "collect_click", "like_click", "name_click", "head_click" -> {
                // Sets visitorModeAction to true so observers of the feed view model can react. A
                // null view model skips the flag, but the event is still stopped.
                val viewModel = FeedPlayerViewModel.getViewModel()
                viewModel?.visitorModeAction?.value = true
                return true
            }

            "double_tap_event", "right_slide_event", "long_press_event" -> {
                // These gestures are stopped without raising the visitor flag.
                return true
            }

            else -> {
                // Any unlisted event passes even for a visitor.
                return false
            }
        }
    }
}
