/*
 * Taken by IPlayerProvider's addShowingWindow and removeShowingWindow.
 */
package com.torbedor.base.bean

/**
 * 宿主在播放页上弹出的窗口类型
 */
enum class VideoWindowType {
    DIALOG,
    AD,
    GUIDE,
    TASK
}
