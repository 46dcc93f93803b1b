/*
 * Exposes the short-play feed to the router as an IPlayerProvider, registered under the @Route
 * path and @Module name below. Each override passes its arguments unchanged to the
 * FeedProviderImpl singleton and returns its result, so this class keeps no state of its own.
 * Every instance therefore shares the same callbacks, first-frame flag and launch behaviour.
 * Behaviour changes belong in FeedProviderImpl.
 */
package com.torbedor.shortplay.player.provider

import android.content.Intent
import android.os.Bundle

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.ReadTimeBean
import com.torbedor.base.bean.VideoWindowType
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route

/**
 * @desc: 短剧业务 生产者
 */

@Route(path = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl")
@Module("pluginwebdiff_feed_sukan_eva")
class FeedProviderApi : IPlayerProvider {

    /**
     * This refers to the Kotlin object itself, not a new instance, so all router-created instances
     * act on one shared state.
     */
    private val delegate = FeedProviderImpl

    override fun goEpisodesPlay(
        videoSort: Int?,
        collectionCode: String,
        bundleInfo: Bundle?,
        videoModel: VideoModel?
    ) {
        delegate.goEpisodesPlay(videoSort, collectionCode, bundleInfo, videoModel)
    }

    override fun onConfigRequestSuccess() {
        delegate.onConfigRequestSuccess()
    }

    override fun getReadTime(): ReadTimeBean {
        return delegate.getReadTime()
    }

    override fun removeAllWindow() {
        delegate.removeAllWindow()
    }

    override fun removeShowingWindow(type: VideoWindowType) {
        delegate.removeShowingWindow(type)
    }

    override fun addShowingWindow(type: VideoWindowType) {
        delegate.addShowingWindow(type)
    }

    override fun gotoPlayPage(playId: Int, eposideId: Int, bundle: Bundle?) {
        delegate.gotoPlayPage(playId, eposideId, bundle)
    }
    override fun goEpisodesPlay(
        fromPage: IPlayerProvider.EpisodesFromPage,
        collectionCode: String,
        videoSort: Int,
        videoProgress: Long,
        allVideoInfo: VideoModel?
    ) {
        delegate.goEpisodesPlay(fromPage, collectionCode, videoSort, videoProgress, allVideoInfo)
    }

    /**
     * The result is false whenever no fragmentCallback has been set in FeedProviderImpl.
     */
    override fun onBackPressed(): Boolean {
        return delegate.onBackPressed()
    }

    override fun pausePlay() {
        delegate.pausePlay()
    }

    override fun resumePlay() {
        delegate.resumePlay()
    }

    override fun visitorAction() {
        delegate.visitorAction()
    }

    override fun getShowVideoCount(): Int {
        return delegate.getShowVideoCount()
    }

    override fun setHasPlayFirstFrame(hasPlayFirstFrame: Boolean) {
        delegate.setHasPlayFirstFrame(hasPlayFirstFrame)
    }

    /**
     * Reads the flag last stored by setHasPlayFirstFrame; it stays false until it is first set.
     */
    override fun getHasPlayFirstFrame(): Boolean {
        return delegate.getHasPlayFirstFrame()
    }

    /**
     * The intent is only built here; the caller decides whether and when to start it.
     */
    override fun getEpisodesPlayIntent(
        collectionCode: String,
        videoSort: Int?,
        watchProgress: Long?,
        fromPage: Int?
    ): Intent {
        return delegate.getEpisodesPlayIntent(collectionCode, videoSort, watchProgress, fromPage)
    }

    override fun goEpisodesPlay(
        collectionCode: String,
        videoSort: Int?,
        watchProgress: Long?,
        fromPage: Int?
    ) {
        delegate.goEpisodesPlay(collectionCode, videoSort, watchProgress, fromPage)
    }


}
