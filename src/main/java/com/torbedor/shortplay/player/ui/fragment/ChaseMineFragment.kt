/*
 * Sets this chase-list fragment's page type and name, and reports an exposure event for each media
 * item. The event sends a JSON payload of fixed page labels, plus the item's collection code and
 * title, through the view's tracker.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.player.bean.chase.Media
import org.json.JSONObject

/**
 * 在追页
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/chase_mine")
class ChaseMineFragment : ChaseFragment() {

    override fun getPageType(): String? = "followplay"

    override fun getPageName(): String? = "在追页"

    /**
     * 我的 的 item 曝光
     */
    override fun trackGetItem(item: Media) {
        // The cast throws if mViewTrack is null or is not an ITrackable, so the tracker must be
        // set before any item is reported.
        val trackable = mViewTrack as ITrackable
        val json = JSONObject()
        json.putIfAbsent("bar_tab", "我的")
        json.putIfAbsent("position", "static_content")
        json.putIfAbsent("top_tab", "在追")
        json.putIfAbsent("page_type", "mine")
        json.putIfAbsent("page", "我的")
        // Safe calls mean a media item with no collectionInfo passes null for both the collection
        // code and the title.
        json.putIfAbsent("duanshipinheji_id", item.collectionInfo?.collectionCode)
        json.putIfAbsent("duanshipinheji_name", item.collectionInfo?.collectionTitle)
        trackable.doTrackEvent("get_mine_content", json)
    }
}
