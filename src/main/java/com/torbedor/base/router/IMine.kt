/*
 * Contract of the host's mine module, looked up through Router by PATH. insOrNull tolerates its
 * absence, while mine() is the shortcut for callers that require it.
 */
package com.torbedor.base.router

import android.os.Bundle
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

/**
 * 宿主的"我的"模块：观看历史、收藏、点赞、登录、作者主页。
 * 收藏、点赞的 type：1 为添加，2 为取消。
 */
interface IMine : IProvider {

    /** 打开信息流时所在列表的数据 */
    val cachedVideoListData: ArrayList<VideoModel>?

    /** 合集最近播放的一集，带集数 order 与播放进度 extra "watch_progress "；在 IO 线程调用 */
    fun getLatestPlayedVideosOfCollection(collectionCode: String): VideoModel?

    fun addVideoHistory(video: VideoModel)

    /**
     * Takes a book id and a cp id, unlike the video-based methods around it.
     */
    fun isRecentViewed(bookId: String, cpId: Int): Boolean

    fun handleVideoCollect(type: Int, video: VideoModel)

    fun handleVideoLike(type: Int, video: VideoModel)

    fun handleShortPlayCollect(type: Int, item: VideoModel)

    fun handleCollectionCollect(type: Int, item: VideoModel)

    fun goToOthersHomePage(authorCode: String, vid: String?)

    /**
     * The login result comes back through ProviderLoginCallback, not a return value.
     */
    fun jumpToLogin(params: Bundle, flag: Boolean, callback: ProviderLoginCallback)

    fun enterTeenagerActivity()

    companion object {
        const val PATH = "/main/mine/provider/"

        fun insOrNull(): IMine? {
            // Null when the lookup gives null or an object that is not an IMine.
            return Router.getInstance().getProvider("pluginwebdiff_feed_sukan_eva", PATH) as? IMine
        }
    }
}

/** 宿主的"我的"模块，未登记时抛出 IllegalStateException */
fun mine(): IMine {
    // Throws instead of returning null, with PATH in the message, e.g. "no IMine registered at
    // /main/mine/provider/".
    return IMine.insOrNull() ?: throw IllegalStateException("no IMine registered at ${IMine.PATH}")
}
