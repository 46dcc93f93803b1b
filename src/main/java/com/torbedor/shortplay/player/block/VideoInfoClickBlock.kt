/*
 * Handles the player's interaction callbacks for a single feed item and turns them into analytics
 * events and social actions on the current VideoModel. Like, collect and follow call
 * playerViewModel with mBlockManager and update local state through mine() or FollowObserver right
 * away. If the request fails, the matching result callback sends the opposite code to undo that
 * update. Show events arrive as strings on the on_track_event channel. Every tracking helper
 * builds its payload with putVideoBaseInfo and reports through trackView, so nothing is sent while
 * trackView is null. onCreateView creates no view and only installs interceptors.
 */
package com.torbedor.shortplay.player.block

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.playerkit.player.playback.VideoView
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.app.vod.scene.data.model.isCollected
import com.torbedor.app.vod.scene.data.model.isFollowed
import com.torbedor.app.vod.scene.data.model.isLiked
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.ClickEvent
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.HandleInterceptorBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.InnerClickBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewLBlock
import com.torbedor.base.EvaFragment
import com.torbedor.base.bean.SocializeInfo
import com.torbedor.base.router.IMine
import com.torbedor.base.router.mine
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.eva.mine.observer.FollowObserver
import com.torbedor.eva.mine.observer.FollowObserverBean
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.shortplay.player.block.interceptor.LogInInterceptor
import com.torbedor.shortplay.player.block.interceptor.TeenagerModeInterceptor
import com.torbedor.shortplay.player.block.interceptor.VisitorInterceptor
import com.torbedor.shortplay.player.ui.clickEventName
import com.torbedor.shortplay.player.ui.getBarTab
import com.torbedor.shortplay.player.ui.getContentSource
import com.torbedor.shortplay.player.ui.showEventName
import com.torbedor.shortplay.player.ui.fragment.RecommendFeedFragment
import com.torbedor.shortplay.player.utils.episodesDetailsFeedViewModel
import com.torbedor.shortplay.player.utils.feedPlayerViewModel
import com.torbedor.shortplay.player.utils.fromPath
import com.torbedor.shortplay.player.utils.isEpisodesDetails
import com.torbedor.shortplay.player.utils.playerViewModel
import com.torbedor.shortplay.player.utils.trackView

import org.json.JSONObject

/**
 * Adds the video's name and id to json, then the collection id and name. Example: when
 * collectionInfo exists but its playId is "", only the two video keys are added. The same json is
 * returned, so callers can chain apply on it.
 */
fun putVideoBaseInfo(json: JSONObject, block: Block): JSONObject {
    val videoModel = block.getData(VideoModel::class.java)

    json.putIfAbsent("duanshipin_name",videoModel?.desc)
    json.putIfAbsent("duanshipin_id",videoModel?.vid)

    // Both a non-null collectionInfo and a non-empty playId are required. A null VideoModel
    // therefore adds no collection keys.
    val hasCollectionInfo = videoModel?.collectionInfo != null && !videoModel?.collectionInfo?.playId.isNullOrEmpty()

    if (hasCollectionInfo){
        json.putIfAbsent("duanshipinheji_id",videoModel?.collectionInfo?.playId)
        json.putIfAbsent("duanshipinheji_name",videoModel?.collectionInfo?.playName)
    }

    return json
}

/**
 * Open so that subclasses can replace trackSeekBar and the other open callbacks. The social
 * toggles all read the current VideoModel through data<>() at call time.
 */
open class VideoInfoClickBlock : InnerClickBlock() {

    /**
     * content and position vary by control, for example "author_portrait" or "like_button".
     * bar_tab is derived from the fragment's pageType and is null when the fragment is not an
     * EvaFragment.
     */
    fun track(content: String, position: String) {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                clickEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", position)
                    putIfAbsent("bar_tab", barTab)
                    putIfAbsent("content", content)
                }
            )
        }
    }

    /**
     * Reports a seek-bar drag as a click on the feed content with is_drag set. It runs when the
     * drag ends.
     */
    open fun trackSeekBar() {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                clickEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "dynamic_feed_content")
                    putIfAbsent("bar_tab", barTab)
                    putIfAbsent("is_drag", true)
                }
            )
        }
    }

    /**
     * Reports a long press, which is tagged as a speed action.
     */
    private fun trackSpeed() {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                clickEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "dynamic_feed_content")
                    putIfAbsent("bar_tab", barTab)
                    putIfAbsent("is_speed", true)
                }
            )
        }
    }

    /**
     * Reports a single tap on the video as a click event.
     */
    private fun trackPlayState() {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                clickEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "dynamic_feed_content")
                    putIfAbsent("bar_tab", barTab)
                    // The state is read before the tap changes anything. A player that is playing
                    // at that moment reports "pause", and any other case, including no player,
                    // reports "play".
                    putIfAbsent("play_state", if (data<VideoView>()?.player()?.isPlaying == true) "pause" else "play")
                }
            )
        }
    }

    /**
     * Uses the show event name, not the click name. It is triggered by "track_first_frame" on the
     * on_track_event channel.
     */
    private fun trackFirstFrame() {
        trackView?.apply {
            TrackUtils.track(
                this,
                showEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "dynamic_feed_content")
                    // is_similar is sent only in the recommend feed and defaults to false when the
                    // model carries no such extra.
                    if (fragment is RecommendFeedFragment) {
                        putIfAbsent("is_similar", data<VideoModel>()?.getExtraData("is_similar", false))
                    }
                    putIfAbsent("content_source", getContentSource(data<VideoModel>()))
                    if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
                        putIfAbsent("bar_tab", "首页")
                    }
                }
            )
        }
    }

    /**
     * Show event for the next-episode entry. is_attentioned is the raw follow flag and may be null
     * when no model is bound.
     */
    private fun trackEpisodesNextShow() {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                showEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "author_portrait")
                    putIfAbsent("content", "下一集")
                    putIfAbsent("is_attentioned", data<VideoModel>()?.isFollowed())
                }
            )
        }
    }

    /**
     * Unlike trackFollowShow, is_attentioned is true only when the author is followed and the
     * account is logged in.
     */
    private fun trackVideoItemShow() {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                showEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "author_portrait")
                    putIfAbsent("is_attentioned", data<VideoModel>()?.isFollowed() == true && account().isLogin())
                }
            )
        }
    }

    /**
     * Show event for the follow control, carrying the raw follow flag.
     */
    private fun trackFollowShow() {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                showEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "author_portrait")
                    putIfAbsent("is_attentioned", data<VideoModel>()?.isFollowed())
                }
            )
        }
    }


    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        // Registers this block instance through putData.
        putData(this)
        // Forwards play-time payloads to trackPlayTime, which subclasses can override.
        getObservable("track_play_time", JSONObject::class.java).subscribe { json ->
            trackPlayTime(json)
        }
        // Maps event names to show-tracking helpers. Any unrecognised string is ignored.
        getObservable("on_track_event", String::class.java).subscribe { event ->
            when (event) {
                "track_first_frame" -> trackFirstFrame()
                "track_video_item_show" -> trackVideoItemShow()
                "track_episodes_next_show" -> trackEpisodesNextShow()
                "track_follow_show" -> trackFollowShow()
            }
        }
    }

    /**
     * A single tap is only tracked here.
     */
    override fun singleTap() {
        trackPlayState()
    }

    override fun seekStartClick() {
        // Marks the drag as in progress. seekClick clears the flag and records the drag.
        feedPlayerViewModel?.seekbarDrag?.value = true
    }

    override fun seekClick() {
        feedPlayerViewModel?.seekbarDrag?.value = false
        trackSeekBar()
    }

    override fun longPress() {
        trackSpeed()
    }

    // 数据失效时重新执行getVideoUrl
    override fun itemDataInvalid() {
        // A missing model passes a null vid to getVideoUrl.
        playerViewModel?.getVideoUrl(data<VideoModel>()?.vid, mBlockManager)
    }

    override fun collectClick() {
        // The decision uses collect_status from the SocializeInfo stored in extraInfo, where 2
        // means collected. Any other value, or no info at all, starts a collect.
        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
            val collected = (data<VideoModel>()?.extraInfo?.get("socialize_info ") as? SocializeInfo)
                ?.collect_status == 2
            if (collected) {
                unCollectCompilations()
            } else {
                collectCompilations()
            }
        } else {
            if (data<VideoModel?>()?.isCollected == true) {
                unCollectVideo()
            } else {
                collectVideo()
            }
        }
    }

    /**
     * handleVideoCollect(1) accompanies a collect and (2) accompanies an uncollect. A failed
     * collect therefore sends 2 to undo the state already applied.
     */
    override fun collectResult(isSuccess: Boolean) {
        if (!isSuccess) {
            data<VideoModel?>()?.let { mine().handleVideoCollect(2, it) }
        }
    }

    /**
     * A failed uncollect sends 1 to restore the collected state.
     */
    override fun cancelCollectResult(isSuccess: Boolean) {
        if (!isSuccess) {
            data<VideoModel?>()?.let { mine().handleVideoCollect(1, it) }
        }
    }

    /**
     * Toggles the like state from the model's isLiked flag. A null model counts as not liked, so
     * the tap likes.
     */
    override fun likeClick() {
        if (data<VideoModel?>()?.isLiked == true) {
            dislikeVideo()
        } else {
            likeVideo()
        }
    }

    /**
     * likeVideo applies handleVideoLike(1) up front. A failure sends 2 to revert it.
     */
    override fun likeResult(isSuccess: Boolean) {
        if (!isSuccess) {
            data<VideoModel?>()?.let { mine().handleVideoLike(2, it) }
        }
    }

    /**
     * dislikeVideo applies handleVideoLike(2) up front. A failure sends 1 to revert it.
     */
    override fun cancelLikeResult(isSuccess: Boolean) {
        if (!isSuccess) {
            data<VideoModel?>()?.let { mine().handleVideoLike(1, it) }
        }
    }

    /**
     * Navigation happens only when the author code is non-null and IMine is available. Tracking
     * runs in every case.
     */
    override fun nameClick() {
        data<VideoModel?>()?.let { video ->
            video.videoAuthor?.authorCode?.apply {
                IMine.insOrNull()?.goToOthersHomePage(this, video.vid)
            }
        }
        track("作者名称", "author_portrait")
    }

    /**
     * Same navigation as nameClick, but the click is tracked before navigating.
     */
    override fun headClick() {
        track("作者头像", "author_portrait")
        data<VideoModel?>()?.let { video ->
            video.videoAuthor?.authorCode?.apply {
                IMine.insOrNull()?.goToOthersHomePage(this, video.vid)
            }
        }
    }

    override fun menuClick() {
        episodesSetClick()
    }

    /**
     * In episodes details the episode dialog is shown through postValue. Elsewhere the user is
     * taken to the episode player at the current episode.
     */
    override fun episodesSetClick() {
        if (isEpisodesDetails) {
            episodesDetailsFeedViewModel?.isDialogShowing?.postValue(true)
        } else {
            data<VideoModel?>()?.let {
                goEpisodesPlay(it, false)
            }
            track("合集名称", "author_portrait")
        }
    }

    /**
     * Opens the episode after the current one; goEpisodesPlay adds 1 to the order.
     */
    override fun episodesNextVideoClick() {
        data<VideoModel?>()?.let {
            goEpisodesPlay(it, true)
        }
        track("下一集", "author_portrait")
    }

    /**
     * Marks the author as followed (code 2) before the request is sent. A missing author code is
     * sent as "" to the observer but as null to follow.
     */
    override fun followClick() {
        FollowObserver.instance.subject
            .onNext(FollowObserverBean(2,
                data<VideoModel?>()?.videoAuthor?.authorCode ?: ""))
        playerViewModel?.follow(data<VideoModel?>()?.videoAuthor?.authorCode, mBlockManager)
        track("未关注作者加号", "author_portrait")
    }

    /**
     * Emits code 1 on failure to undo the earlier code-2 follow state.
     */
    override fun followResult(isSuccess: Boolean) {
        if (!isSuccess) {
            FollowObserver.instance.subject
                .onNext(FollowObserverBean(1,
                    data<VideoModel?>()?.videoAuthor?.authorCode ?: ""))
        }
    }

    /**
     * Only the recommend feed opens the author page on a right swipe. An author code of "" is
     * still passed when none is present.
     */
    override fun rightSlideEvent() {
        if (fragment !is RecommendFeedFragment) return
        data<VideoModel?>()?.apply {
            IMine.insOrNull()?.goToOthersHomePage(data<VideoModel?>()?.videoAuthor?.authorCode ?: "",
                vid)
        }
    }

    /**
     * slide_type comes from the event's extra map and is recorded as given.
     */
    override fun pageSlide(event: ClickEvent) {
        trackView?.apply {
            val barTab = (fragment as? EvaFragment)?.pageType?.let { getBarTab(it) }
            TrackUtils.track(
                this,
                clickEventName(fragment as? EvaFragment),
                putVideoBaseInfo(JSONObject(), this@VideoInfoClickBlock).apply {
                    putIfAbsent("position", "dynamic_feed_content")
                    putIfAbsent("bar_tab", barTab)
                    putIfAbsent("slide_type", event.extra["slide_type"])
                }
            )
        }
    }

    override fun trackPlayTime(json: JSONObject?) {

    }


    /**
     * The episode index is the collection order, plus 1 for the next episode. Example: order 5
     * opens 5 from the collection name and 6 from next-episode, and a missing order counts as 0.
     * The current playback position is bundled only when the current episode is opened. from_page
     * is always added.
     */
    private fun goEpisodesPlay(data: VideoModel, isNext: Boolean) {
        val bundle = Bundle()
        if (!isNext) {
            data<VideoViewLBlock?>()?.videoView?.player()?.apply {
                bundle.putLong("feed_now_video_progress", currentPosition)
            }
        }
        bundle.putInt("from_page", fromPath)
        Router.getInstance()
        (PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva",
            "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl") as? IPlayerProvider)?.goEpisodesPlay(
            (data.collectionInfo?.order ?: 0) + if (isNext) 1 else 0,
            data.collectionInfo?.playId ?: "",
            bundle,
            data)
    }

    /**
     * Compilation collect. The request uses the collection playId and a group type. Locally the
     * collection is marked with collectStatus 2 and handleVideoCollect(1) is applied without
     * waiting for collectResult.
     */
    private fun collectCompilations() {
        playerViewModel?.collect(data<VideoModel?>()?.videoAuthor?.authorCode,
            data<VideoModel?>()?.collectionInfo?.playId,
            getGroupType(),
            mBlockManager)
        track("已收藏", "favorite_button")
        data<VideoModel?>()?.apply {
            collectionInfo?.collectStatus = 2
            mine().handleVideoCollect(1, this)
        }
    }

    /**
     * Mirror of collectCompilations. It sets collectStatus 1 and applies handleVideoCollect(2)
     * right away.
     */
    private fun unCollectCompilations() {
        playerViewModel?.unCollect(data<VideoModel?>()?.videoAuthor?.authorCode,
            data<VideoModel?>()?.collectionInfo?.playId,
            getGroupType(),
            mBlockManager)
        track("未收藏", "favorite_button")
        data<VideoModel?>()?.apply {
            collectionInfo?.collectStatus = 1
            mine().handleVideoCollect(2, this)
        }
    }

    /**
     * The group type is "collection_video" while ChannelConfigManager reports reviewing, and
     * "collection_play" otherwise.
     */
    private fun getGroupType() =
        if (ChannelConfigManager.isInReviewing()) "collection_video" else "collection_play"
    /**
     * Sends the unlike request and applies the unliked state locally at once.
     */
    private fun dislikeVideo() {
        playerViewModel?.disLike(data<VideoModel?>()?.videoAuthor?.authorCode, data<VideoModel?>()?.vid, mBlockManager)
        track("未点赞", "like_button")
        data<VideoModel?>()?.let { mine().handleVideoLike(2, it) }
    }

    private fun likeVideo() {
        playerViewModel?.like(data<VideoModel?>()?.videoAuthor?.authorCode, data<VideoModel?>()?.vid, mBlockManager)
        track("已点赞", "like_button")
        data<VideoModel?>()?.let { mine().handleVideoLike(1, it) }
    }

    /**
     * Single-video collect, keyed by vid with no group type. The state is applied before the
     * result arrives.
     */
    private fun collectVideo() {
        playerViewModel?.collect(data<VideoModel?>()?.videoAuthor?.authorCode,
            data<VideoModel?>()?.vid,
            blockManager = mBlockManager)
        track("已收藏", "favorite_button")
        data<VideoModel?>()?.let { mine().handleVideoCollect(1, it) }
    }

    /**
     * Single-video uncollect, keyed by vid. The uncollected state is applied locally at once.
     */
    private fun unCollectVideo() {
        playerViewModel?.unCollect(data<VideoModel?>()?.videoAuthor?.authorCode,
            data<VideoModel?>()?.vid,
            blockManager = mBlockManager)
        track("未收藏", "favorite_button")
        data<VideoModel?>()?.let { mine().handleVideoCollect(2, it) }
    }

    /**
     * Adds the visitor, teenager-mode and login interceptors in that order. If no
     * HandleInterceptorBlock is in the data, none are added. Returning null means this block has
     * no view of its own.
     */
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        data<HandleInterceptorBlock?>()?.addInterceptor(VisitorInterceptor())
        data<HandleInterceptorBlock?>()?.addInterceptor(TeenagerModeInterceptor())
        data<HandleInterceptorBlock?>()?.addInterceptor(LogInInterceptor())
        return null
    }

}
