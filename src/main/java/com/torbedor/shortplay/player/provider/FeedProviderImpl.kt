/*
 * Serves the player-provider calls for the short-play feed. It launches EpisodesSetPlayActivity
 * through the RePlugin plugin context, relays config and back-press events to registered
 * fragments, and forwards pause, resume and visitor actions to FeedPlayerViewModel. Every launch
 * path writes the same extras: VIDEO_SORT, episodesId, and a videoInfo bundle holding from_page
 * and feed_now_video_progress. Listeners and fragmentCallback stay in this singleton until they
 * are removed or replaced.
 */
package com.torbedor.shortplay.player.provider

import android.content.Intent
import android.os.Bundle

import com.qihoo360.replugin.RePlugin
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.ReadTimeBean
import com.torbedor.base.bean.VideoWindowType
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel
import com.torbedor.shortplay.player.player.controller.VideoPlayWindows
import com.torbedor.shortplay.player.ui.APPImpl
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.utils.PlayRecordUtil
import com.torbedor.shortplay.player.utils.ReportUtils

import java.util.concurrent.CopyOnWriteArrayList

object FeedProviderImpl : IPlayerProvider {

    override fun onConfigRequestSuccess() {
        // The loop walks a snapshot of the list, so a callback may register or unregister
        // listeners during it without a ConcurrentModificationException. A listener added twice is
        // called twice.
        for (item in fragmentBridgeCallBackList) {
            item.onConfigRequestSuccess()
        }
    }

    /**
     * This is a single slot: setting it replaces any earlier callback, and null makes
     * onBackPressed return false.
     */
    var fragmentCallback: FragmentCallback? = null

    val fragmentBridgeCallBackList = CopyOnWriteArrayList<FragmentBridgeCallBack>()

    private var mHasPlayFirstFrame: Boolean = false

    fun addFragmentBridgeCallBack(fragmentBridgeCallBack: FragmentBridgeCallBack) {
        fragmentBridgeCallBackList.add(fragmentBridgeCallBack)
    }

    fun removeFragmentBridgeCallBack(fragmentBridgeCallBack: FragmentBridgeCallBack) {
        // If the same listener was added more than once, only its first entry is removed.
        fragmentBridgeCallBackList.remove(fragmentBridgeCallBack)
    }

    override fun gotoPlayPage(playId: Int, eposideId: Int, bundle: Bundle?) {
        if (RePlugin.getPluginContext() == null) {
            ReportUtils.monitorToServer(
                "gotoPlayPage RePlugin.getPluginContext() is  null",
                "startactivity error",
                null
            )
        }
    }

    override fun goEpisodesPlay(
        videoSort: Int?,
        collectionCode: String,
        bundleInfo: Bundle?,
        videoModel: VideoModel?
    ) {
        if (RePlugin.getPluginContext() == null) {
            ReportUtils.monitorToServer(
                "gotoPlayPage RePlugin.getPluginContext() is  null",
                "startactivity error",
                null
            )
            return
        }
        // The VideoModel is handed over through a static field, not an intent extra. It is written
        // only after the context check passes, so an early return leaves any earlier value in
        // place.
        EpisodesDetailsFeedFragment.initVideoItem = videoModel
        val context = RePlugin.getPluginContext()
        val intent = Intent(RePlugin.getPluginContext(), EpisodesSetPlayActivity::class.java).apply {
            // Starting an activity from a context that is not an Activity requires this flag, and
            // the launch goes through the plugin context rather than a caller's Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.putExtra("VIDEO_SORT", videoSort)
            this.putExtra("episodesId", collectionCode)
            this.putExtra("videoInfo", bundleInfo)
        }
        context.startActivity(intent)
    }

    override fun goEpisodesPlay(
        fromPage: IPlayerProvider.EpisodesFromPage,
        collectionCode: String,
        videoSort: Int,
        videoProgress: Long,
        allVideoInfo: VideoModel?
    ) {
        // For example, fromPage.value 2 and videoProgress 15000 give a bundle with from_page=2 and
        // feed_now_video_progress=15000. These are the keys getEpisodesPlayIntent writes.
        // allVideoInfo then goes on to the static initVideoItem.
        val videoInfo = Bundle().apply {
            putInt("from_page", fromPage.value)
            putLong("feed_now_video_progress", videoProgress)
        }
        goEpisodesPlay(videoSort, collectionCode, videoInfo, allVideoInfo)
    }

    override fun goEpisodesPlay(
        collectionCode: String,
        videoSort: Int?,
        watchProgress: Long?,
        fromPage: Int?
    ) {
        if (RePlugin.getPluginContext() == null) {
            ReportUtils.monitorToServer(
                "gotoPlayPage RePlugin.getPluginContext() is  null",
                "startactivity error",
                null
            )
            return
        }
        val intent = getEpisodesPlayIntent(collectionCode, videoSort, watchProgress, fromPage)
        RePlugin.getPluginContext().startActivity(intent)
    }

    override fun getEpisodesPlayIntent(
        collectionCode: String,
        videoSort: Int?,
        watchProgress: Long?,
        fromPage: Int?
    ): Intent {
        // There is no null check here; the goEpisodesPlay overload that calls this returns early
        // when the plugin context is null.
        val context = RePlugin.getPluginContext()
        return Intent(context, EpisodesSetPlayActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.putExtra("VIDEO_SORT", videoSort)
            this.putExtra("episodesId", collectionCode)
            val bundle = Bundle().apply {
                // A null fromPage or watchProgress leaves its key out rather than writing a
                // default, but the videoInfo bundle is attached even when it is empty.
                fromPage?.let {
                    putInt("from_page", fromPage)
                }
                watchProgress?.let {
                    putLong("feed_now_video_progress", watchProgress)
                }
            }
            this.putExtra("videoInfo", bundle)
        }
    }

    override fun removeAllWindow() {
        VideoPlayWindows.removeAll()
    }

    override fun removeShowingWindow(type: VideoWindowType) {
        VideoPlayWindows.removeShowingWindow(type)
    }

    override fun addShowingWindow(type: VideoWindowType) {
        VideoPlayWindows.addShowingWindow(type)
    }

    override fun onBackPressed(): Boolean {
        return fragmentCallback != null && fragmentCallback!!.onBackPressed()
    }

    override fun pausePlay() {
        // postValue can be called from any thread and delivers on the main thread. When no view
        // model is available, the call does nothing.
        FeedPlayerViewModel.getViewModel()?.pausePlay?.postValue(true)
    }

    override fun resumePlay() {
        FeedPlayerViewModel.getViewModel()?.resumePlay?.postValue(true)
    }

    override fun visitorAction() {
        FeedPlayerViewModel.getViewModel()?.visitorModeAction?.postValue(true)
    }

    override fun getShowVideoCount(): Int {
        return APPImpl.getShowVideoCount()
    }

    override fun getReadTime(): ReadTimeBean {
        return PlayRecordUtil.getReadTime()
    }

    override fun setHasPlayFirstFrame(hasPlayFirstFrame: Boolean) {
        mHasPlayFirstFrame = hasPlayFirstFrame
    }

    override fun getHasPlayFirstFrame(): Boolean {
        return mHasPlayFirstFrame
    }

}
