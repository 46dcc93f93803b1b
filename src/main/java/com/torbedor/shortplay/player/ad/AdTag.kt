/*
 * Holds log-tag prefixes; the bottom banner block tags its logs with TAG_VIDEO_BOTTOM.
 */
package com.torbedor.shortplay.player.ad

object AdTag {
    const val TAG_VIDEO_MIDDLE = "中插信息流广告_"
    const val TAG_VIDEO_BOTTOM = "播放器底通广告_"
}
