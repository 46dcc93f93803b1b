/*
 * Callback the host sets to learn which feed position and item become the selected page.
 */
package com.torbedor.base.router

import com.torbedor.app.vod.scene.api.VodItem

/**
 * 信息流页面状态回调，由宿主设置
 */
interface OnFeedFragmentStatusListener {

    fun onPageSelected(position: Int, item: VodItem)
}
