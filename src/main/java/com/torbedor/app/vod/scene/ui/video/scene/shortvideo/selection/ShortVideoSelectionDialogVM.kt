/*
 * Declares what the short-video selection dialog needs from its view model. It is a
 * VodSelectDataSource of VodItem, publishes the current video's info and play order as LiveData
 * for the dialog to observe, and receives page requests plus the dialog's click and dismiss
 * events.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection

import androidx.lifecycle.LiveData
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.api.VodSelectDataSource

interface ShortVideoSelectionDialogVM : VodSelectDataSource<VodItem> {
    val curVideoInfo: LiveData<ShortVideoData>
    val curPlayOrder: LiveData<Int>
    fun requestSelections(playId: String, page: Int)
    fun onShortVideoSelectionDialogDismiss()

    fun onClickShortVideoSelectionDialogClose()
    fun onClickShortVideoSelectionDialogTitle()
    fun onClickShortVideoSelectionDialogCollect()
    fun onSelectionItemClick(playId: String, orderId: Int)

    data class ShortVideoData(
        val videoId: String,
        val videoName: String,
        val isComplete: Boolean,
        val totalVideoCount :Int
    )
}
