package com.torbedor.app.vod.scene

import android.content.Context
import com.torbedor.app.vod.scene.api.VodItem

/**
 * Per-page playback strategy state: whether a page takes part in preloading, and the list of
 * items it shows, keyed by the page name.
 */
object ShortVideoStrategy {
    private val enabledPages = HashMap<String, Boolean>()
    private val pageItems = HashMap<String, MutableList<VodItem>>()

    @Synchronized
    fun setEnabled(enabled: Boolean, pageName: String, context: Context) {
        enabledPages[pageName] = enabled
        if (!enabled) {
            pageItems.remove(pageName)
        }
    }

    @Synchronized
    fun setItems(items: List<VodItem>?, pageName: String) {
        pageItems[pageName] = items?.toMutableList() ?: mutableListOf()
    }

    @Synchronized
    fun appendItem(item: VodItem, pageName: String) {
        pageItems.getOrPut(pageName) { mutableListOf() }.add(item)
    }
}
