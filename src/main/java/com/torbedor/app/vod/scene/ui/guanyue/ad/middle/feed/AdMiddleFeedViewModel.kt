/*
 * Inserts and removes mid-feed ads in a paged short-video feed, driven by page selection. init
 * stores the activity, pager, adapter and feed view model, then creates two ad position managers:
 * one for feed ads and one for reward video ads. Their callbacks insert a loaded ad after the
 * current page, close the current ad, or clear every tracked ad. Each onPageSelected computes an
 * order value into chapterIndex, asks the feed manager whether an ad should load next, and prunes
 * out-of-range ads. Inserted ads are kept in middleAdItems and named to the managers by their ad
 * view's hashCode; the lateinit fields are set only by init.
 */
package com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drakeet.multitype.MultiTypeAdapter
import com.qihoo360.replugin.c
import com.torbedor.ad.api.AdProxy
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoPageView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView
import com.torbedor.base.bean.AdMiddleFeedData
import com.torbedor.shortplay.AdAudioManager
import com.torbedor.shortplay.AudioView
import com.torbedor.shortplay.feed.viewmodel.AbsFeedViewModel
import com.torbedor.shortplay.player.reward.InsertRewardVideoManager
import com.torbedor.shortplay.player.ui.Const
import com.torbedor.utils.LOG

class AdMiddleFeedViewModel : ViewModel() {
    /**
     * Command value matched only in the feed manager's callback, where it triggers adFreeOn.
     */
    val BEGIN_FREED_ON_AD = "command_free_on_ad"

    private lateinit var activity: Activity
    /**
     * Manager for the Const.POS_PLAYER_FEED position; it also answers every insert query made by
     * tryToInsertMiddleAd.
     */
    private var middleAdManager: IAdPosManager? = null
    /**
     * Manager for the Const.POS_VIDEO_PLAYER position. It loads the reward ads and stays null if
     * isSupportMiddleRewardVideoAd returns false.
     */
    private var middleRewardAdManager: IAdPosManager? = null

    @SuppressLint("StaticFieldLeak")
    private lateinit var pageView: ShortVideoPageView
    internal lateinit var adapter: MultiTypeAdapter

    private lateinit var viewModel: AbsFeedViewModel

    private val insertRewardVideoManager: InsertRewardVideoManager = InsertRewardVideoManager()
    private var isSupportStartChapterAdBan = false
    /**
     * Truncates the last computed order value, so a chapterIndex of 3.0F gives 3.
     */
    val startPosition get(): Int = chapterIndex.toInt()
    val adShowState = MutableLiveData<Pair<Boolean, AdMiddleFeedData>>()
    private var mIsMainTab = false
    /**
     * Distinct uuids of non-ad videos selected on the main tab. Its size is that tab's watch
     * order, so selecting A, B and then A again gives 2.
     */
    private val videoItems = mutableListOf<String>()
    /**
     * Ads this class inserted and has not yet removed. Pruning, closing and ad-free clearing all
     * read it.
     */
    private val middleAdItems = mutableListOf<AdMiddleFeedData>()
    /**
     * Last order value, sent to the manager as "ad_start_in_position". For an ad page it becomes
     * that ad's order.
     */
    private var chapterIndex = 0F
    private var mAdAudioManager: AdAudioManager? = null
    /**
     * Only the most recently created AudioView is held, so onResume and onStop reach just that
     * one.
     */
    private var mAudioView: AudioView? = null

    /**
     * Removes every tracked ad after moving the pager forward. The removal is posted so it runs
     * after the swipe has been handled.
     */
    private fun adFreeOn() {
        Log.e(
            "中插信息流广告_",
            "[feed插件] 收到免广告命令开始进行免广告操作 "
        )
        if (middleAdItems.isNotEmpty()) {
            pageView.swipeToNextVideo()
            pageView.post {
                // Copying the list first lets it be cleared before the feed removal and dismiss
                // loop use the copy.
                val removedItems = ArrayList(middleAdItems)
                middleAdItems.clear()
                viewModel.removeItems(removedItems)
                removedItems.forEach { item ->
                    middleAdManager?.onAdDismiss(activity, Bundle().apply {
                        putInt(
                            "COMMAND_MIDDLE_AD_HASH_CODE",
                            item.adView.hashCode()
                        )
                    })
                }
            }
        }
    }

    /**
     * Acts only when the current page is an ad. If the user has already left it, the close command
     * does nothing.
     */
    private fun closeMiddleEpisodeAd() {
        val currentItem = pageView.viewPager().currentItem
        val adItem = adapter.items.getOrNull(currentItem)
        if (adItem !is AdMiddleFeedData) {
            return
        }
        pageView.swipeToNextVideo()
        // The 200 ms delay lets the swipe away from the ad start before the ad's item is removed
        // from the feed.
        pageView.postDelayed({
            middleAdItems.remove(adItem)
            viewModel.removeItem(adItem)
            middleAdManager?.onAdDismiss(activity, Bundle().apply {
                putInt(
                    "COMMAND_MIDDLE_AD_HASH_CODE",
                    adItem.adView.hashCode()
                )
            })
        }, 200)
    }

    /**
     * Builds the query that asks the feed manager whether the next ad should be loaded, and of
     * which kind.
     */
    private fun createTryToInsertBundle(
        itemId: String,
        chapterIndex: Float,
        position: Int,
        itemCount: Int,
        itemType: Int,
        playId: String
    ): Bundle {
        return Bundle().apply {
            putString(
                Const.COMMAND,
                Const.COMMAND_NEED_INSERT_MIDDLE_AD_NEXT
            )
            putString("item_id", itemId)
            putFloat("ad_start_in_position", chapterIndex)
            putInt("item_position", position)
            putInt("item_count", itemCount)
            putInt("item_type", itemType)
            putString("playId", playId)
        }
    }

    /**
     * The audio manager is created before the feed manager, because insertMiddleAdView binds image
     * ads to it.
     */
    private fun initMiddleAdPosManager() {
        mAdAudioManager = AdAudioManager().apply {
            copyAudioToDir()
        }
        val bundle = Bundle().apply {
            putString("adPos", Const.POS_PLAYER_FEED)
        }
        middleAdManager = AdProxy.getAdPosManager(activity, null, bundle, object : Callback {
            override fun onReply(commandParams: Bundle?, vararg p0: Any) {
                commandParams?.run {
                    when (get(Const.COMMAND)) {
                        // A cached ad is ready, so it is placed right after the page current at
                        // reply time.
                        Const.COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE -> {
                            val isSelect = getBoolean("isSelect", false)
                            val preOrderId = getInt("order", -1)
                            val currentItem = pageView.viewPager().currentItem
                            // This value defaults to true, so an audio view is added only when the
                            // reply explicitly marks the ad as non-video.
                            val isVideoAd = getBoolean("isVideoAd", true)
                            val isSuccess: Boolean = insertMiddleAdView(
                                preOrderId,
                                currentItem,
                                false,
                                isVideoAd
                            )
                            // If the reply asks to select the ad, the pager moves onto the new
                            // page after the insertion is laid out.
                            if (isSelect && isSuccess) {
                                pageView.post {
                                    pageView.swipeToSpecifiedVideo(currentItem + 1, false)
                                }
                            }
                        }
                        "param_close_ad" -> {
                            closeMiddleEpisodeAd()
                        }
                        BEGIN_FREED_ON_AD -> {
                            LOG.E("中插信息流广告_","[中插广告][feed插件] 中插信息流manager 收到免广告指令")
                            adFreeOn()
                        }
                    }
                }
            }
        })
    }

    /**
     * Unlike the feed manager, this callback does not react to BEGIN_FREED_ON_AD.
     */
    private fun initMiddleRewardAdPosManager() {
        if (!isSupportMiddleRewardVideoAd()) {
            return
        }
        val bundle = Bundle().apply {
            putString("adPos", Const.POS_VIDEO_PLAYER)
        }
        middleRewardAdManager = AdProxy.getAdPosManager(activity, null, bundle, object : Callback {
            override fun onReply(commandParams: Bundle?, vararg p0: Any) {
                commandParams?.run {
                    when (get(Const.COMMAND)) {
                        Const.COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE -> {
                            val isRewardVideo = getBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", false)
                            val isSelect = getBoolean("isSelect", false)
                            val preOrderId = getInt("order", -1)
                            val currentItem = pageView.viewPager().currentItem
                            val isSuccess: Boolean =
                                insertMiddleVideoAdView(preOrderId, currentItem, isRewardVideo)
                            if (isSelect && isSuccess) {
                                pageView.post {
                                    LOG.E("中插信息流广告_", "[中插广告][feed插件] 插入广告成功 ！")
                                    pageView.swipeToSpecifiedVideo(currentItem + 1, false)
                                }
                            }
                        }
                        "param_close_ad" -> {
                            LOG.E("中插信息流广告_", "[中插广告][feed插件] 开始关闭广告成功")
                            closeMiddleEpisodeAd()
                        }
                    }
                }
            }
        })
    }

    /**
     * It returns true only when an ad view was obtained and the feed view model accepted it after
     * position.
     */
    private fun insertMiddleAdView(preOrderId: Int, position: Int, insertRewardAd: Boolean = false, isVideoAd: Boolean = true): Boolean {
        if (position < 0) {
            return false
        }
        // Refusing when the current or next item is already an ad keeps two ads from being
        // adjacent. For example, position 4 with an ad at index 5 returns false.
        if (adapter.items.getOrNull(position) is AdMiddleFeedData) {
            return false
        }
        if (adapter.items.getOrNull(position + 1) is AdMiddleFeedData) {
            return false
        }
        val view = middleAdManager?.getAdView(
            activity, Bundle().apply {
                putBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", insertRewardAd)
            }
        )
        if (view != null) {
            val data = AdMiddleFeedData(view)
            data.isRewardVideo = insertRewardAd
            LOG.I("中插${mAdAudioManager?.TAG}", "当前插入广告是图片类型吗=${!isVideoAd}")
            // Only non-reward image ads get an AudioView. It is added into the ad's container and
            // bound to the data's uuid.
            if (!insertRewardAd && !isVideoAd) {
                val adApxContainer = view as ViewGroup
                mAudioView = AudioView(c.getPluginContext()).also { audioView ->
                    adApxContainer.addView(audioView)
                    mAdAudioManager?.bindView(audioView, data.uuid)
                }
            }
            if (viewModel.insertItemToNextPosition(data, position)) {
                middleAdItems.add(data)
                // Reports the insertion to the manager, keyed by the same view hashCode that later
                // show, hide and dismiss calls use.
                middleAdManager?.transact(
                    Bundle().apply {
                        putString(
                            Const.COMMAND,
                            Const.COMMAND_MIDDLE_AD_INSERT_SUCCEED
                        )
                        putInt("COMMAND_MIDDLE_AD_HASH_CODE", view.hashCode())
                    }, null
                )
                return true
            }
        }
        return false
    }

    /**
     * Follows the same guards as insertMiddleAdView but uses the reward manager. It marks the data
     * as a video ad and sends no insert-succeeded command.
     */
    private fun insertMiddleVideoAdView(preOrderId: Int, position: Int, insertRewardAd: Boolean = false): Boolean {
        if (position < 0) {
            return false
        }
        if (adapter.items.getOrNull(position) is AdMiddleFeedData) {
            return false
        }
        if (adapter.items.getOrNull(position + 1) is AdMiddleFeedData) {
            return false
        }
        val view = middleRewardAdManager?.getAdView(
            activity, Bundle().apply {
                putBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", insertRewardAd)
            }
        )
        if (view != null) {
            val data = AdMiddleFeedData(view, isVideoAd = true)
            data.isRewardVideo = insertRewardAd
            if (viewModel.insertItemToNextPosition(data, position)) {
                middleAdItems.add(data)
                return true
            }
        }
        return false
    }

    /**
     * Posted, so indexes are read after the current selection settles.
     */
    private fun removeMiddleAd(position: Int) {
        pageView.post {
            // An ad is removed if it sits more than one page ahead of position, whether or not it
            // has been exposed. With position 10, an unexposed ad at 12 is removed and one at 11
            // kept. An exposed normal ad at 5 is removed and one at 6 kept. An ad missing from the
            // adapter has index -1, so it goes only if it was exposed.
            val removeItems = removeAndReturn(middleAdItems) {
                val currentItemPosition = adapter.items.indexOf(it)
                when {
                    it.hasExpose -> if (it.isRewardVideo) {
                        // 已曝光的激励视频：不在当前位置即移除
                        currentItemPosition != position
                    } else {
                        // 已曝光的普通中插：只保留当前位置前4个以内的
                        currentItemPosition <= position - 5
                    }
                    else -> false
                } || currentItemPosition > position + 1
            }
            if (removeItems.isNotEmpty()) {
                viewModel.removeItems(removeItems)
                removeItems.forEach {
                    middleAdManager?.onAdDismiss(activity, Bundle().apply {
                        putInt(
                            "COMMAND_MIDDLE_AD_HASH_CODE", it.adView.hashCode()
                        )
                    })
                }
            }
        }
    }

    private fun showRewardMiddleAd() {
        insertRewardVideoManager.insertRewardVideo()
    }

    /**
     * The return value tells whether a load was started. The inserted ad arrives later through a
     * manager's COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE callback. itemType is 0 for a video page, 1
     * for a feed ad page and 2 for a reward ad page.
     */
    private fun tryToInsertMiddleAd(itemId: String, position: Int, chapterIndex: Float, itemCount: Int, itemType: Int, playId: String): Boolean {
        LOG.E("中插信息流广告_", "[feed插件] 尝试插入中插广告广告 position $position  ，剧集id $itemId 剧集总数 $itemCount 当前视频类型itemType: $itemType")
        val result = middleAdManager?.transact(
            createTryToInsertBundle(
                itemId, chapterIndex, position, itemCount, itemType, playId
            ), null
        )
        // 1：加载信息流广告，2：加载激励视频广告
        when (result?.getInt(Const.COMMAND_NEED_INSERT_MIDDLE_AD_NEXT, 0) ?: 0) {
            1 -> {
                Log.e(
                    "中插信息流广告_",
                    "[feed插件] 开始加信息流视频广告 "
                )
                middleAdManager?.loadAd(activity, Bundle())
                return true
            }
            2 -> {
                Log.e(
                    "中插信息流广告_",
                    "[feed插件] 开始缓存广告激励视频广告 "
                )
                // Even though the feed manager made the decision, the reward ad is loaded through
                // the reward manager.
                middleRewardAdManager?.loadAd(activity, Bundle().apply {
                    putBoolean("isRewardVideo", true)
                })
                Log.e("jdoe","middleRewardAdManager?.loadA2222222")
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Stores the collaborators before creating the managers, because the manager callbacks read
     * pageView, adapter and viewModel. The pager's adapter must be a MultiTypeAdapter, or the cast
     * throws.
     */
    fun init(
        activity: Activity, videoSceneview: ShortVideoSceneView,
        viewModel: AbsFeedViewModel, playType: String
    ) {
        this.activity = activity
        this.pageView = videoSceneview.pageView()
        this.adapter = pageView.viewPager().adapter as MultiTypeAdapter
        this.viewModel = viewModel
        isSupportStartChapterAdBan = playType == "short_play"
        insertRewardVideoManager.setVideoSceneView(videoSceneview)
        initMiddleAdPosManager()
        initMiddleRewardAdPosManager()
    }

    fun onDestroy() {
        middleAdManager?.onDestroy()
        middleRewardAdManager?.onDestroy()
    }

    /**
     * Returns early when neither manager exists, which also covers calls made before init.
     */
    fun onPageSelected(position: Int, item: Any?) {
        if (middleAdManager == null && middleRewardAdManager == null) {
            return
        }
        insertRewardVideoManager.setCurrentPosition(position)
        if (item is VodItem) {
            val uuid = item.uuid
            LOG.E("中插信息流广告_", "[feed插件]  ！当前位置 item uid $uuid")
            // Ad items are VodItems too, so this is checked before the VideoModel branch.
            if (item is AdMiddleFeedData) {
                chapterIndex = item.order
                LOG.E("中插信息流广告_", "[feed插件]  当前广告类型 是否时激励视频 ${item.isRewardVideo}  item uid $uuid")
                // The reward video is started only on the first exposure. Later selections just
                // re-query and prune, then return, which skips the shared removeMiddleAd call
                // below.
                if (isSupportMiddleRewardVideoAd() && item.isRewardVideo) {
                    if (!item.hasExpose) {
                        LOG.E("中插信息流广告_", "[feed插件] 本次为激励式频广告 开始播放 ！当前位置 $position item uid $uuid")
                        showRewardMiddleAd()
                    }
                    item.hasExpose = true
                    LOG.E("中插信息流广告_", "[feed插件] 当前时激励视频 设置广告曝光  item uid $uuid")
                    pageView.post {
                        tryToInsertMiddleAd(uuid, position, chapterIndex, adapter.itemCount, 2, "-1")
                    }
                    removeMiddleAd(position)
                    return
                } else {
                    LOG.E("中插信息流广告_", "[feed插件] 本次为信息广告 开始曝光 ！当前位置 $position")
                    // A normal ad reports a show on every selection, not just the first one.
                    middleAdManager?.onAdShow(activity, Bundle().apply {
                        putInt(
                            "COMMAND_MIDDLE_AD_HASH_CODE",
                            item.adView.hashCode()
                        )
                    })
                }
                item.hasExpose = true
                LOG.E("中插信息流广告_", "[feed插件] 自渲染信息流 设置广告曝光  item uid $uuid")
                pageView.post {
                    // Every insert query is posted, so adapter.itemCount is read when it runs, not
                    // at selection time.
                    tryToInsertMiddleAd(uuid, position, chapterIndex, adapter.itemCount, 1, "-1")
                }
            } else if (item is VideoModel) {
                // On the main tab, the order is the count of distinct videos watched. Otherwise it
                // is the episode's collection order, or 1 when the video has none.
                if (mIsMainTab) {
                    if (!videoItems.contains(item.uuid)) {
                        LOG.I("中插信息流广告_", "中插广告通用策略逻辑 增加一个观看非广告顺序item:${item.uuid}")
                        videoItems.add(item.uuid)
                    }
                    LOG.I("中插信息流广告_", "中插广告通用策略逻辑 当前视频顺序: ${videoItems.size}")
                    chapterIndex = videoItems.size.toFloat()
                } else {
                    chapterIndex = (item.collectionInfo?.order ?: 1).toFloat()
                    LOG.I("中插信息流广告_", "中插广告通用策略逻辑 当前为剧集，当前视频顺序: ${chapterIndex}")
                }
                val playId = item.vid
                pageView.post {
                    tryToInsertMiddleAd(
                        uuid,
                        position,
                        chapterIndex,
                        adapter.itemCount,
                        0,
                        playId
                    )
                }
            }
        }
        // Normal ad pages, video pages and other items all fall through to pruning here.
        removeMiddleAd(position)
    }

    /**
     * Forwards resume to the feed manager, the reward manager's pending finish handling and the
     * last audio view.
     */
    fun onResume() {
        middleAdManager?.onAdResume(activity, null)
        insertRewardVideoManager.processRewardVideoFinishIfNeed()
        mAudioView?.onResume()
    }

    fun onStop() {
        mAudioView?.onStop()
    }

    /**
     * Chooses how onPageSelected computes chapterIndex for video pages.
     */
    fun setIsMainTab(isMainTab: Boolean) {
        this.mIsMainTab = isMainTab
    }

    /**
     * Resumes or hides one ad in the feed manager, keyed by its view's hashCode.
     */
    fun setShowing(activity: Activity, showing: Boolean, item: AdMiddleFeedData) {
        if (showing) {
            middleAdManager?.onAdResume(activity, Bundle().apply {
                putInt("COMMAND_MIDDLE_AD_HASH_CODE", item.adView.hashCode())
            })
        } else {
            middleAdManager?.onAdHide(activity, Bundle().apply {
                putInt("COMMAND_MIDDLE_AD_HASH_CODE", item.adView.hashCode())
            })
        }
    }

    /**
     * 是否支持中插激励视频
     */
    fun isSupportMiddleRewardVideoAd(): Boolean {
        // Returning true means the reward manager is created whenever init runs, and
        // onPageSelected's reward branch depends only on the item's isRewardVideo flag.
        return true
    }
}
