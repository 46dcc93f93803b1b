package com.torbedor.shortplay.player.ui

import android.content.Context
import android.widget.Toast

/** The toast shown when the follow feed has no more videos; an empty text shows the default message. */
object FollowNoMoreToast {
    private const val DEFAULT_TEXT = "没有更多关注的视频了"

    fun initToast(context: Context?, text: String) {
        context ?: return
        Toast.makeText(context, text.ifEmpty { DEFAULT_TEXT }, Toast.LENGTH_SHORT).show()
    }
}
