/*
 * Runs the recommend tab of the home pager: it plays a vertical video feed, reports when the user
 * settles back onto this tab, and inserts similar videos after deep interaction with a video. Deep
 * interaction means a like, a collect, a video that is already liked or collected when it starts,
 * or enough watch time added up from progress callbacks. All of these call triggerSimilar, which
 * checks a chain of gates and asks the view model for a similar video. The observer set up in
 * initSimilar then inserts that video a few items ahead. Login state is recorded in onCreateView
 * and compared in onResume, so a logout hides and reloads the feed.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.playerkit.player.volcengine.daishu.preload.DsStrategyManager
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.app.vod.scene.data.model.isCollected
import com.torbedor.app.vod.scene.data.model.isLiked
import com.torbedor.app.vod.scene.data.model.putExtraData
import com.torbedor.base.EvaActivity
import com.torbedor.base.reload.ReloadViewModel
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.incentive.redpackage.floatView.FloatManagerProxy
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.router.api.Router
import com.torbedor.shortplay.collect.CollectPluginInfo
import com.torbedor.shortplay.feed.viewmodel.RecommendFeedViewModel
import com.torbedor.shortplay.player.ui.APPImpl
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import com.torbedor.utils.Util
import org.json.JSONObject

@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/recommendFeed")
class RecommendFeedFragment : BaseRedPackAndAdFragment<RecommendFeedViewModel>() {

    override fun getPageType(): String {
        return "recommendfeed"
    }

    override fun isMainTab(): Boolean {
        return true
    }

    override fun isSupportMiddleRewardVideoAd(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equal to the status bar height keeps the feed content below the status bar.
        mRootView?.setPadding(0, Util.getStatusBarHeight(), 0, 0)
        // The home pager is found by its tag in the parent fragment's view; if the tag is missing,
        // slide tracking never fires.
        parentViewPager = parentFragment?.view?.findViewWithTag<ViewPager2>("tag_home_page_viewpager")
        parentViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Only settled states count, and currentPagerPosition is overwritten each time the
                // pager settles.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    val prePosition = currentPagerPosition
                    currentPagerPosition = parentViewPager?.currentItem ?: -1

                    // Tracks only an arrival from another tab. With the feed at 0 and the previous
                    // tab at 1, settling on 0 tracks; settling on 0 again from 0 does not.
                    if (prePosition != currentFeedPosition && parentViewPager?.currentItem ?: -1 == currentFeedPosition) {
                        trackSlide()
                    }
                }
            }
        }.also { parentPageCallback = it })
        // Undoes the GONE set by onResume's logout path once new feed data arrives.
        mViewModel?.dataSource?.observe(viewLifecycleOwner) {
            if (videoSceneview?.visibility == View.GONE) {
                HandlerUtil.runOnUiThread {
                    videoSceneview?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The outer pager outlives this view, so the view's callback leaves with it.
        parentPageCallback?.let { parentViewPager?.unregisterOnPageChangeCallback(it) }
    }

    override fun enableManualLoadMore(): Boolean {
        return true
    }

    override fun refresh() {
        videoSceneview?.showLoadingMore()
        // This branch is taken only when the activity-scoped reload model holds at least one item.
        if (reloadViewModel?.reloadItems != null && (reloadViewModel?.reloadItems?.size ?: 0) > 0) {
            val map = DsStrategyManager.instance().renderSuccess
            val reloadItem = reloadViewModel?.reloadItems?.get(0)
            val vid = if (reloadItem is VideoModel) {
                reloadItem.vid
            } else {
                null
            }
            // 首个视频已渲染成功时立即展示，否则延迟展示
            val delayTime = if (map[vid] == true) {
                0L
            } else {
                1500L
            }
            // After the delay the map and first item are read again because they may have changed.
            // If the first video still has not rendered, preloading for this page is cancelled
            // before the data is swapped.
            videoSceneview?.postDelayed({
                val latestMap = DsStrategyManager.instance().renderSuccess
                val reloadItem = reloadViewModel?.reloadItems?.get(0)
                val vid = if (reloadItem is VideoModel) {
                    reloadItem.vid
                } else {
                    null
                }
                if (latestMap[vid] != true) {
                    DsStrategyManager.instance().cancelPreLoad(pageName)
                }

                videoSceneview?.finishLoad(true, true, true)
                // Replacing the feed data also fires the observer from onViewCreated.
                mViewModel?.dataSource?.value = reloadViewModel?.reloadItems
            }, delayTime)
        } else {
            super.refresh()
        }
    }

    override fun getPageName(): String {
        return "推荐feed页"
    }

    // ============================== 深度交互相关 ==============================

    private var currentPagerPosition = CollectPluginInfo.initIndex

    /**
     * Index of this fragment's page in the home pager, refreshed in onResume; compared in the
     * settle callback.
     */
    private var currentFeedPosition = 0

    var parentViewPager: ViewPager2? = null

    /**
     * Kept so onDestroyView can unregister the same callback instance.
     */
    private var parentPageCallback: ViewPager2.OnPageChangeCallback? = null

    private fun trackSlide() {
        // Reports the currently bound videoItem's description and id with fixed menu labels;
        // mViewTrack must implement ITrackable or the cast throws.
        TrackUtils.track(
            mViewTrack as ITrackable, "click_recommendfeed_content", JSONObject().apply {
                putIfAbsent(this, "duanshipin_name", videoItem?.desc)
                putIfAbsent(this, "duanshipin_id", videoItem?.vid)
                putIfAbsent(this, "position", "menu_content")
                putIfAbsent(this, "bar_tab", "首页")
                putIfAbsent(this, "content", "推荐")
            }
        )
    }

    /**
     * Taken from the host activity's store in onCreateView, so other fragments of that activity
     * share the same reload items.
     */
    var reloadViewModel: ReloadViewModel? = null


    /**
     * Requests the similar-video config, then observes results. Each result is marked is_similar,
     * inserted num_insert items ahead (2 if the config is absent), and its play URL is fetched
     * only when the insert succeeded.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun initSimilar() {
        Router.getInstance()
        // The provider is used here only to log the experiment group.
        val configProvider = PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva", "/main/main/ab/") as? IABConfigProvider
        LOG.D("tag_feedback", "相似视频 ab 分组：" + configProvider?.getABValue("f_7E7B829CD3BE4196824B20C9C8E22593"))
        mViewModel?.requestSimilarConfig()

        mViewModel?.similarVideoItem?.observe(viewLifecycleOwner) {
            it.putExtraData("is_similar", true)
            LOG.D("tag_feedback", "请求相似视频结果：" + it.vid + "，当前位置：" + getSelectPosition())
            val result = mViewModel?.insertItemToPosition(
                it,
                getInsertToPosition(APPImpl.similarConfig?.num_insert ?: 2)
            )
            if (result == true) {
                mViewModel?.getVideoUrlByVid(it.vid)
            }
        }
    }

    /**
     * Gates in order: non-null item, config loaded, user in the feedback experiment, video not
     * already used as a trigger, video not itself a similar one, and no recent trigger within the
     * spacing window.
     */
    private fun isCanResolveSimilar(videoItem: VideoModel?): Boolean {
        if (videoItem == null) {
            LOG.D("tag_feedback", "传入 videoitem 为 null")
            return false
        }
        if (APPImpl.similarConfig == null) {
            LOG.D("tag_feedback", "还未从服务端获取到相似视频的配置信息")
            return false
        }
        Router.getInstance()
        val configProvider = PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva", "/main/main/ab/") as? IABConfigProvider
        if (configProvider?.isFeedBackExp() != true) {
            LOG.D("tag_feedback", "不是实时反馈实验组用户，${configProvider?.getABValue("f_7E7B829CD3BE4196824B20C9C8E22593")}")

            return false
        }
        if (APPImpl.isSimilarVideo(videoItem.vid)) {
            LOG.D("tag_feedback", videoItem.vid + " 视频已经请求过相似视频")
            return false
        }

        if (videoItem.getExtraData("is_similar", false)) {
            LOG.D("tag_feedback", videoItem.vid + " 视频是相似视频")
            return false
        }
        // A null interval_num skips the spacing check, so the video passes.
        return !isHasSimilarVideoFront(APPImpl.similarConfig?.interval_num)
    }

    /**
     * Milliseconds watched on the selected video; reset on each page change.
     */
    private var currentVideoTotalPlayTime = 0L

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentVideoTotalPlayTime = 0L
    }

    /**
     * Starts at -1, so the first callback adds progress + 1 if that is at most 2000.
     */
    private var prePlayProgress = -1L

    /**
     * 累加视频播放时长
     */
    private fun addPlayDuration(progress: Long) {
        // Adds the gap between consecutive progress callbacks to the selected video's total.
        val currentVideoItem = getRealCurrentVideoItem() as? VideoModel ?: return
        val playDuration = progress - prePlayProgress
        // Gaps of zero or less, or over 2000 ms, are dropped as seeks or jumps. For example, 10000
        // then 10500 adds 500, while a new video restarting at 300 after 60000 is negative and is
        // skipped.
        if (playDuration <= 0 || playDuration > 2000L) {
            return
        }
        currentVideoTotalPlayTime += playDuration

        //相似视频不用判断播放时长
        if (APPImpl.isSimilarVideo(currentVideoItem.vid) || currentVideoItem.getExtraData("is_similar", false)) {
            return
        }

        // Whole seconds are compared, so with the default 15, 14999 ms does not trigger and 15000
        // ms does.
        if (currentVideoTotalPlayTime / 1000 >= APPImpl.similarConfig?.duration_watch_time ?: 15) {
            LOG.D("tag_feedback", "播放时长达到，深度交互规定的：" + APPImpl.similarConfig?.duration_watch_time + " s")
            triggerSimilar(currentVideoItem)
        }
    }

    /**
     * 触发获取相似视频逻辑
     */
    private fun triggerSimilar(videoItem: VideoModel?) {

        if (!isCanResolveSimilar(videoItem)) {
            return
        }

        if (videoItem != null) {
            // The vid is recorded before the request, so later likes, collects or progress on the
            // same video stop at the isSimilarVideo gate.
            APPImpl.addSimilarVideo(videoItem.vid)
            LOG.D("tag_feedback", "视频" + videoItem.vid + "触发请求相似视频")
            mViewModel?.requestSimilarVideo(videoItem.vid)
        }
    }

    /**
     * 获取当前位置之前一定范围中是否请求过相似视频
     */
    @Suppress("SameParameterValue")
    fun isHasSimilarVideoFront(limitNum: Int?): Boolean {
        // A null limit means nothing counts as a recent trigger.
        if (limitNum == null) {
            return false
        }
        var hasRequestSimilar = false
        // limitNum only selects the branch; the backward scan itself stops after 5 non-similar
        // items, at the first triggered vid, or at position 0.
        if (mSelectPosition > limitNum) {
            var checkPosition = mSelectPosition - 1
            var addNum = 0
            while (checkPosition >= 0) {
                val item = mViewModel?.getItem(checkPosition)
                // 只统计非相似视频的个数
                if (item != null && !item.getExtraData("is_similar", false)) {
                    addNum++
                }
                if (APPImpl.isSimilarVideo(item?.vid)) {
                    hasRequestSimilar = true
                    LOG.D("tag_feedback", "当前位置：" + mSelectPosition + ",在" + checkPosition + "位置，发现视频：" + item?.vid + " 已经请求过相似视频")
                    break
                }
                // Example: at position 10 with limit 3, positions 9 downward are checked until
                // five non-similar items have been counted.
                if (addNum >= 5) {
                    break
                }
                checkPosition--
            }
        } else {
            // Near the top of the list, every earlier position is checked.
            for (i in 0 until mSelectPosition) {
                val item = mViewModel?.getItem(i)
                hasRequestSimilar = APPImpl.isSimilarVideo(item?.vid)
                LOG.D("tag_feedback", "当前位置：" + mSelectPosition + ",在" + i + "位置，发现视频：" + item?.vid + " 已经请求过相似视频")
                if (hasRequestSimilar) {
                    break
                }
            }
        }
        if (!hasRequestSimilar) {
            LOG.D("tag_feedback", "当前位置：" + mSelectPosition + ",前面5个视频都没有请求过相似视频")
        }
        return hasRequestSimilar
    }

    /**
     * 获取相似视频插入的位置
     * @param insertToPositionNum 固定插入相似视频的位置
     */
    fun getInsertToPosition(insertToPositionNum: Int): Int {
        //相似视频插入的位置
        val insertToPosition = getSelectPosition() + insertToPositionNum
        LOG.D("tag_feedback", "原本要插入位置：$insertToPosition")
        //中间为空的位置要顺延
        var realInsertToPosition = insertToPosition
        // The range bounds are fixed when the loop starts, so only the n positions after the
        // selection are checked. Example: selection 4 and n 2 check 5 and 6; if 6 is empty, the
        // result is 7.
        for (i in getSelectPosition() + 1 until realInsertToPosition + 1) {
            if (mViewModel?.getItem(i) == null) {
                realInsertToPosition += 1
            }
        }

        LOG.D("tag_feedback", "最终要插入的位置：$realInsertToPosition")
        return realInsertToPosition
    }

    /**
     * The similar-video observer and config request are set up before the base data load runs.
     */
    override fun initData() {
        initSimilar()
        super.initData()
    }

    override fun onLiked(videoItem: VideoModel) {
        super.onLiked(videoItem)
        // Likes made while the fragment is not resumed do not trigger similar videos.
        if (!isResumed) {
            return
        }
        triggerSimilar(videoItem)
    }

    override fun onCollected(videoItem: VideoModel) {
        super.onCollected(videoItem)
        if (!isResumed) {
            return
        }
        triggerSimilar(videoItem)
    }

    override fun onStartPlay(item: VideoModel?, progress: Long, videoDuration: Long) {
        super.onStartPlay(item, progress, videoDuration)
        if (item == null) {
            return
        }
        // Each time playback starts, the floating view is refreshed, even when the similar check
        // later returns.
        FloatManagerProxy.refreshCurrentFloat()
        // 利用播放开始的回调，判断当前视频是否已收藏或喜欢，如果是，那么符合深度交互逻辑
        val realCurrentVideoItem = getRealCurrentVideoItem() as VideoModel? ?: return

        //相似视频不用判断收藏喜欢
        if (APPImpl.isSimilarVideo(realCurrentVideoItem.vid) ||
            videoItem?.getExtraData("is_similar", false) == true
        ) {
            return
        }
        // A video that is already liked or collected counts as deep interaction as soon as it
        // starts.
        if (realCurrentVideoItem.isCollected || realCurrentVideoItem.isLiked) {
            LOG.D("tag_feedback", "视频开始播放就是深度交互视频，触发相似视频逻辑，是否收藏：${realCurrentVideoItem.isCollected} 是否喜欢：${realCurrentVideoItem.isLiked}")
            triggerSimilar(realCurrentVideoItem)
        }
    }

    override fun onProgress(item: VideoModel?, progress: Long) {
        super.onProgress(item, progress)
        // The duration must be added before prePlayProgress is updated, because the gap is
        // measured from the previous value.
        addPlayDuration(progress)
        prePlayProgress = progress
    }

    /**
     * Login state captured at view creation and after each resume; onResume compares it with the
     * current state.
     */
    var isLogin = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isLogin = account().isLogin()
        // The host context must be an EvaActivity, or this cast throws.
        reloadViewModel = ViewModelProvider(context as EvaActivity, ViewModelProvider.NewInstanceFactory())[ReloadViewModel::class.java]
        Log.e("RecommendFeedFragment", "onCreateView:$isLogin")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log.e("RecommendFeedFragment", "onResume:$isLogin, account().isLogin:${account().isLogin()}")
        currentFeedPosition = parentViewPager?.currentItem ?: 0
        // Only a change from logged in to logged out hides the feed, stops playback and runs the
        // base refresh, bypassing the reload-items path.
        if (isLogin && !account().isLogin()) {
            videoSceneview?.visibility = View.GONE
            videoSceneview?.pageView()?.controller()?.stopPlayback()
            super.refresh()

        }
        isLogin = account().isLogin()
    }
}
