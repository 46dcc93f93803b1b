package com.torbedor.shortplay.player.player

import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.EvaFragment

/**
 * The feed side of the playback strategy: names a page after its fragment and hands the page's
 * items to the scene's strategy.
 */
object ShortVideoStrategy {
    /** The fragment's class simple name, "play" without a fragment. */
    fun getPageName(fragment: EvaFragment?): String = fragment?.javaClass?.simpleName ?: "play"

    fun appendItem(item: VideoModel, pageName: String) {
        com.torbedor.app.vod.scene.ShortVideoStrategy.appendItem(item, pageName)
    }

    fun setItems(items: List<VodItem>?, pageName: String) {
        com.torbedor.app.vod.scene.ShortVideoStrategy.setItems(items, pageName)
    }
}
