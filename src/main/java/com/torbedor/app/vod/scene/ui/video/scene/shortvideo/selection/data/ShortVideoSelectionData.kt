/*
 * Represents one selectable entry, keyed by playId and order, with mutable placeholder and lock
 * flags; its uuid comes from VodItem.uuid().
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data

import com.torbedor.app.vod.scene.api.VodItem

data class ShortVideoSelectionData(
    val playId: String,
    val order: Int,
    var isPlaceholder: Boolean = false,
    var isLock: Boolean = false
) : VodItem {
    override val uuid: String by VodItem.uuid()
}
