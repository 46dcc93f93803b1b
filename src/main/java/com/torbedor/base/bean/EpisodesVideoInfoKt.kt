/*
 * Maps socialize_info into Favor and Collect: status 2 becomes true and anything else false, and a
 * missing count becomes -1, so null info gives false and -1.
 */
package com.torbedor.base.bean

import com.torbedor.app.vod.scene.data.model.Collect
import com.torbedor.app.vod.scene.data.model.Favor
import com.torbedor.shortplay.player.bean.EpisodesVideoInfo

fun EpisodesVideoInfo.getFavor(): Favor {
    return Favor(socialize_info?.like_status == 2, socialize_info?.like_count ?: -1)
}

fun EpisodesVideoInfo.getCollect(): Collect {
    return Collect(socialize_info?.collect_status == 2, socialize_info?.collect_count ?: -1)
}
