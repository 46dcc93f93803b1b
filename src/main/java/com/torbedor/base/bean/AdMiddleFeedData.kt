/*
 * An ad page placed among feed items; the flags start false and order starts at 0.
 */
package com.torbedor.base.bean

import android.view.View
import com.torbedor.app.vod.scene.api.VodItem

/**
 * 信息流中插广告的一页
 */
class AdMiddleFeedData(val adView: View, val isVideoAd: Boolean = false) : VodItem {

    /**
     * The id comes from the VodItem.uuid() delegate.
     */
    override val uuid: String by VodItem.uuid()

    /** 是否激励视频广告 */
    var isRewardVideo: Boolean = false

    /** 是否已曝光 */
    var hasExpose: Boolean = false

    /** 所在位置的序号 */
    var order: Float = 0f
}
