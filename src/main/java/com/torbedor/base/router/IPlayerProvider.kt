/*
 * Contract of the player service, looked up through Router by PATH under the plugin name. It opens
 * the collection player through several overloads and lets the host pause and resume playback,
 * track windows shown over the feed, and read viewing counts and time.
 */
package com.torbedor.base.router

import android.content.Intent
import android.os.Bundle
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.ReadTimeBean
import com.torbedor.base.bean.VideoWindowType
import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

/**
 * 短剧播放服务：打开合集播放器，并让宿主控制信息流的播放
 */
interface IPlayerProvider : IProvider {

    fun onConfigRequestSuccess()

    fun gotoPlayPage(playId: Int, eposideId: Int, bundle: Bundle?)

    /**
     * videoModel defaults to null for Kotlin callers; Java callers pass all four arguments, since
     * no overloads are generated for an interface.
     */
    fun goEpisodesPlay(videoSort: Int?, collectionCode: String, bundleInfo: Bundle?, videoModel: VideoModel? = null)

    fun goEpisodesPlay(
        fromPage: EpisodesFromPage,
        collectionCode: String,
        videoSort: Int,
        videoProgress: Long,
        allVideoInfo: VideoModel?
    )

    /**
     * fromPage is a plain nullable Int here, so any value, including 0, can be passed.
     */
    fun goEpisodesPlay(collectionCode: String, videoSort: Int?, watchProgress: Long?, fromPage: Int?)

    fun getEpisodesPlayIntent(collectionCode: String, videoSort: Int?, watchProgress: Long?, fromPage: Int?): Intent

    fun removeAllWindow()

    /**
     * Windows are tracked per VideoWindowType; removeAllWindow clears them regardless of type.
     */
    fun removeShowingWindow(type: VideoWindowType)

    fun addShowingWindow(type: VideoWindowType)

    fun onBackPressed(): Boolean

    fun pausePlay()

    fun resumePlay()

    fun visitorAction()

    fun getShowVideoCount(): Int

    fun getReadTime(): ReadTimeBean

    /**
     * Set and read as a pair; the flag is held by the implementation.
     */
    fun setHasPlayFirstFrame(hasPlayFirstFrame: Boolean)

    fun getHasPlayFirstFrame(): Boolean

    /**
     * 进入合集播放器的来源页，value 即 from_page；0 表示进入后立即打开选集列表
     */
    enum class EpisodesFromPage(val value: Int) {
        /**
         * The Int overloads accept any fromPage value, including 0, which no constant here
         * carries.
         */
        THEATER_FEED(2),
        RECOMMENDED_FEED(3)
    }

    companion object {
        const val PATH = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl"

        fun insOrNull(): IPlayerProvider? {
            // Null when the lookup gives null or an object that is not an IPlayerProvider.
            return Router.getInstance().getProvider("pluginwebdiff_feed_sukan_eva", PATH) as? IPlayerProvider
        }
    }
}
