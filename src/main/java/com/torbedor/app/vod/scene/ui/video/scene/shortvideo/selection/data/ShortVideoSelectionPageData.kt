/*
 * Represents one pager page that wraps a mutable list of selection entries and takes its uuid from
 * VodItem.uuid().
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data

import com.torbedor.app.vod.scene.api.VodItem

data class ShortVideoSelectionPageData(
    val list: MutableList<ShortVideoSelectionData>,
) : VodItem {
    override val uuid: String by VodItem.uuid()
}
