/*
 * Holds serializable display options for the selection view, such as which controls to show, an
 * accent color parsed from hex, and a raw resource for the playing indicator.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data

import android.graphics.Color
import androidx.lifecycle.ViewModel
import com.torbedor.shortplay.feed.impl.R
import java.io.Serializable

data class SelectionUIOptions(
    val vmClass: Class<out ViewModel>? = null,
    val isShowCollect: Boolean = true,
    val isShowClose: Boolean = false,
    val accentColor: Int = Color.parseColor("#F64637"),// 强调色
    val playingResource: Int = R.raw.lottie_playing_yimi
) : Serializable
