/*
 * Main-tab version of the followed-series page, reached by route. On each resume it runs the base
 * refresh, logs an "enter_followplay_page" event, and after 100ms hides the floating coin or gold
 * views. Each visible item is logged with its collection code and title. getPageName and
 * getPageType give the page name and type used for tracking.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.incentive.redpackage.floatView.FloatManagerProxy
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.player.bean.chase.Media
import com.torbedor.utils.HandlerUtil
import org.json.JSONObject

@Route(path = "/player/chase_main")
@com.torbedor.router.annotation.Module("pluginwebdiff_feed_sukan_eva")
class ChaseMainFragment : ChaseFragment(), ITrackPage {

    override fun onResume() {
        super<ChaseFragment>.onResume()

        // 记录埋点
        (mViewTrack as ITrackable).doTrackEvent("enter_followplay_page", JSONObject().apply {
            putIfAbsent("bar_tab", "首页")
        })

        hideFloatView()
    }

    private fun hideFloatView() {
        // Delayed by 100ms and rechecks activity inside, because the fragment may have detached by
        // then.
        HandlerUtil.postDelay(100L) {
            activity?.let {
                // forceHide runs only when one of the two named float views is showing.
                if (FloatManagerProxy.isShowing(it, "coin_float_view") ||
                        FloatManagerProxy.isShowing(it, "gold_float_view")) {
                    FloatManagerProxy.forceHide(it)
                }
            }
        }
    }

    override fun trackGetItem(item: Media) {
        (mViewTrack as ITrackable).doTrackEvent("get_followplay_content", JSONObject().apply {
            putIfAbsent("bar_tab", "首页")
            putIfAbsent("position", "短剧")
            putIfAbsent("duanshipinheji_id", item.collectionInfo?.collectionCode)
            putIfAbsent("duanshipinheji_name", item.collectionInfo?.collectionTitle)
        })
    }

    override fun getPageName(): String? {
        return "在追页"
    }

    override fun getPageType(): String? {
        return "followplay"
    }

}
