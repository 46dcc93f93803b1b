package com.torbedor.app.vod.scene.data

/**
 * 短剧详情分页
 */
class ShortPlayDetailResponsePage {
    /** 分页中的一集 */
    class EpisodeItem(val order: Int)
}
