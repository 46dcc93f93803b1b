/*
 * Hosts a vertically paged short-video feed: it inflates the scene view, builds the feed view
 * model from the subclass's type argument, and wires item delegates, refresh and load-more
 * listeners and a page-change callback. Player events reach onEvent, which maps event codes to the
 * IPlayingCallback hooks. Start, pause and stop write play history on the IO dispatcher, and
 * completion chooses between replaying, moving to the next item or opening the collection player.
 * Like, collect and follow changes from global subjects go into FeedPlayerViewModel maps, which
 * are cleared when the account name differs between resumes. onCreateView must run before
 * onViewCreated, because the observers read videoSceneview and mViewModel, which are set there.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.qihoo360.replugin.c
import com.torbedor.app.account.api.account
import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.putExtraData
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoPageView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.BottomPlaceBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.itemdelegate.ShortVideoDaishuDelegate
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.itemdelegate.TeenagerModeDelegate
import com.torbedor.base.EvaActivity
import com.torbedor.base.FragmentBase
import com.torbedor.base.MainViewModel
import com.torbedor.base.observer.LikeOrCollectObserver
import com.torbedor.base.router.IFeedFragment
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.base.router.OnFeedFragmentStatusListener
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.eva.mine.observer.FollowObserver
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.shortplay.FragmentViewModelProperty
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.AbsFeedViewModel
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel
import com.torbedor.shortplay.player.adapter.ShortVideoAdDelegate
import com.torbedor.shortplay.player.adapter.sukan.ShortVideoSuKanDelegate
import com.torbedor.shortplay.player.adapter.sukan.SuKanTeenagerModeDelegate
import com.torbedor.shortplay.player.block.ConfigBlock
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.listener.IPlayingCallback
import com.torbedor.shortplay.player.player.ShortVideoStrategy
import com.torbedor.shortplay.player.player.UrlLoadStrategy
import com.torbedor.shortplay.player.provider.FeedFragmentManager
import com.torbedor.shortplay.player.ui.enterEventName
import com.torbedor.shortplay.player.ui.getBarTab
import com.torbedor.shortplay.player.ui.view.CircleRefreshHeader
import com.torbedor.shortplay.sls.PlayerTechTrace
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import com.torbedor.utils.livedatabus.LiveDataBus

import io.reactivex.disposables.Disposable

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * The concrete subclass must pass a concrete class as M directly in its superclass declaration,
 * because genericViewModel reads that type argument by reflection.
 */
abstract class BaseFeedFragment<M : AbsFeedViewModel> :
    FragmentBase(), ITrackPage, IFeedFragment, IPlayingCallback, Dispatcher.EventListener {

    companion object {
        val TAG = "BaseFeedFragment"
    }

    /**
     * Null until genericViewModel runs in onCreateView, so every use goes through a safe call.
     */
    var mViewModel: M? = null
    /**
     * Holds the pause and resume triggers and the follow, like and collect maps that initData
     * fills and onResume clears.
     */
    val feedPlayerViewModel: FeedPlayerViewModel by FragmentViewModelProperty(FeedPlayerViewModel::class.java)

    /**
     * Set in initView to the BottomPlaceBlock added to the scene view.
     */
    protected var bottomPlaceBlock: BottomPlaceBlock? = null
    /**
     * The last non-null item passed to onStartPlay; taskPlayCheck compares its vid with the one it
     * captured, and trackShow reads it for the theater event.
     */
    protected var videoItem: VideoModel?= null
    private var isSetEnableMoreInErrorView = true
    fun setSetEnableMoreInErrorView(isEnable:Boolean) {
        isSetEnableMoreInErrorView = isEnable
    }
    /**
     * Updated in the page-change callback only after the onPageSelected hook runs, so an override
     * of onPageSelected still sees the previous position here.
     */
    var mSelectPosition = 0

    open fun getSelectPosition(): Int {
        return mSelectPosition
    }

    /**
     * The A/B value is fetched once and cached in isNextPlayValue; TextUtils.isEmpty is true for
     * both null and "", so a provider that returns nothing is queried again on every completion.
     */
    private fun playCompleted() {
        if (TextUtils.isEmpty(isNextPlayValue)) {
            Router.getInstance()
            isNextPlayValue = (PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva", "/main/main/ab/") as? IABConfigProvider)?.getABValue("auto_next")
        }
        Log.e("ShortVideoPageView", "isNextPlayValue :$isNextPlayValue")
        // Only "exp-1" and "exp-2" advance; any other value, including null, restarts playback of
        // the same item through the controller.
        if (isNextPlayValue == "exp-1" || isNextPlayValue == "exp-2") {
            if (gotoCollectPlayer()) {
                // When the collection player opens, the feed also swipes to the next item 300 ms
                // later, whether or not autoGoNext allows it.
                HandlerUtil.postDelay(300) { videoSceneview?.pageView()?.swipeToNextVideo() }
                return
            }
            // When autoGoNext is false the finished video is neither advanced nor replayed.
            if (autoGoNext()) {
                videoSceneview?.pageView()?.swipeToNextVideo()
            }
        } else {
            videoSceneview?.pageView()?.controller()?.startPlayback()
        }
    }

    // 进入合计播放器（短剧播放器）
    // 如果进入（播放）合集播放器，返回true，否则返回false
    private fun gotoCollectPlayer(): Boolean {
        // Checks run in order and any failure returns false: a current item exists, the A/B flag
        // is true, collectionType is 1 or 2, the fragment is a theater or recommend feed, playId
        // is non-empty, currentCount is present, and order is below it.
        val videoModel = getCurrentPlayVideoData()
        if (videoModel != null) {
            // A missing provider counts as disabled.
            val enabled = IABConfigProvider.getOrNull()?.isJumpToCollectPlayerExperiment == true
            if (!enabled) {
                LOG.e("gotoCollectPlayer : A/B实验不允许, 不进入合集播放器")
                return false
            }

            // 判断是不是合集（新短剧）
            if ((videoModel.collectionInfo?.collectionType == 1) ||
                (videoModel.collectionInfo?.collectionType == 2)
            ) {
                // 跳转合集播放器（短剧播放器）
                val fromPage: IPlayerProvider.EpisodesFromPage
                // Only these two subclasses map to an EpisodesFromPage; every other subclass stays
                // in the feed.
                if (this is TheaterFeedFragment) {
                    fromPage = IPlayerProvider.EpisodesFromPage.THEATER_FEED
                } else if (this is RecommendFeedFragment) {
                    fromPage = IPlayerProvider.EpisodesFromPage.RECOMMENDED_FEED
                } else {
                    LOG.e("gotoCollectPlayer : 页面不对, 不进入合集播放器")
                    return false
                }

                LOG.e("gotoCollectPlayer : 尝试进入合计播放器")
                val playId = videoModel.collectionInfo?.playId
                if (!playId.isNullOrEmpty()) {
                    // 确认有下一集可以播放才跳转到合集播放器（短剧播放器）
                    val currentCount = videoModel.collectionInfo?.currentCount
                    if (currentCount != null) {
                        val currentIndex = currentCount.toInt()
                        val order = videoModel.collectionInfo?.order ?: 0
                        // Example: order 3 and currentCount 5 open episode 4 at position 0L. With
                        // order 5 and currentCount 5 the method returns false, so playCompleted
                        // falls back to swiping. A missing order counts as 0, which requests
                        // episode 1.
                        if (order < currentIndex) {
                            IPlayerProvider.insOrNull()?.goEpisodesPlay(fromPage, playId, order + 1, 0L, null)
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Subclasses return false to stop the swipe that follows a completion.
     */
    open fun autoGoNext() = true

    /**
     * True only between onResume and onPause; it gates bottom-slide forwarding and the delayed
     * show tracking.
     */
    var isResume = false

    /**
     * 是否手动开启加载更多
     */
    open fun enableManualLoadMore(): Boolean {
        return false
    }

    /**
     * With no account name, refresh waits for the visitor-info event. Earlier observers are
     * removed first, so repeated calls do not stack observers that would each refresh. The
     * observer is bound to the fragment's lifecycle, not the view's.
     */
    open fun refresh() {
        if (account().name.isNullOrEmpty()) {
            // 未登录时等待游客信息后再拉取数据
            LiveDataBus.get().withSticky("key_get_first_visitor_info", String::class.java)
                .apply { removeObservers(this@BaseFeedFragment) }
                .observe(this) { _: String? ->
                    mViewModel?.refresh()
                }
        } else {
            mViewModel?.refresh()
        }
    }

    /**
     * Example: with 10 items, position 9 gives size 10, which equals the item count, so load-more
     * is enabled; at position 8 it is disabled. With an empty adapter the count is 0, so it stays
     * disabled.
     */
    private fun setEnableLoadMore(position: Int) {
        if (enableManualLoadMore()) {
            videoSceneview?.smartRefreshLayout?.setEnableLoadMore(true)
        } else {
            val size = position + 1
            val itemSize = videoSceneview?.pageView()?.mAdapter?.items?.size ?: 0
            if (size == itemSize) {
                videoSceneview?.smartRefreshLayout?.setEnableLoadMore(true)
            } else {
                videoSceneview?.smartRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Reads the adapter item at the pager's current index. A null pager or an out-of-range index
     * throws inside the try, and the exception is swallowed, so the result is null.
     */
    fun getRealCurrentVideoItem(): VodItem? {
        val sceneView = videoSceneview
        sceneView?.run {
            pageView()?.let {
                try {
                    val adapter = it.mAdapter
                    val position = it.mViewPager!!.currentItem
                    val videoItem = adapter.items?.get(position)
                    if (videoItem is VodItem) {
                        return videoItem
                    }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * genericSuperclass is the direct superclass of the runtime class, so the casts to
     * ParameterizedType and Class throw if the subclass is not declared as
     * BaseFeedFragment<SomeViewModel>. ViewModelProvider(this) scopes the model to this fragment.
     */
    private fun genericViewModel() {
        // 通过反射取泛型参数创建 ViewModel
        val type = javaClass.genericSuperclass as ParameterizedType
        val array = type.actualTypeArguments
        if (array.isNotEmpty()) {
            mViewModel = ViewModelProvider(this).get((array[0] as Class<*>).asSubclass(AbsFeedViewModel::class.java)) as M
        }
        // setFragment is also called again in onViewCreated.
        mViewModel?.setFragment(this)
    }

    /**
     * Replays a margin stored earlier. The default -1 and a value of 0 are skipped. When the scene
     * view does not exist yet, the safe calls make this do nothing.
     */
    private fun setBottomMargin() {
        if (mBottomMargin > 0) {
            videoSceneview?.blockManager?.putData("ad_bottom_margin",mBottomMargin)
            val data = videoSceneview?.blockManager?.getData(ShortVideoPageView::class.java)
            data?.putItemData("ad_bottom_margin", mBottomMargin)
        }
    }

    /**
     * The value is always stored. It is pushed to the block manager and the page view only once
     * the fragment is added; otherwise the private setBottomMargin applies it after initView.
     */
    open fun setBottomMargin(bottomMargin: Int) {
        mBottomMargin = bottomMargin
        if (!isAdded) {
            return
        }
        videoSceneview?.blockManager?.putData("ad_bottom_margin",bottomMargin)
        val data = videoSceneview?.blockManager?.getData(ShortVideoPageView::class.java)
        data?.putItemData("ad_bottom_margin", bottomMargin)
    }

    private var mBottomMargin: Int = -1

    /**
     * Returning true makes onResume skip its automatic first refresh, and the subclass must load
     * the data itself.
     */
    open fun delayLoadData(): Boolean = false

    /**
     * Null unless a subclass sets it; when set, it is notified of every page selection.
     */
    var initUrlLoadStrategy: UrlLoadStrategy?  = null

    /**
     * Set true by onStartPlay and false by stop, pause and error.
     */
    protected var isPlaying = false

    /**
     * Needs mRootView and mViewModel, so onCreateView calls it after inflating and after
     * genericViewModel.
     */
    protected open fun initView() {
        videoSceneview = mRootView?.findViewById(R.id.video_sceneview)
        videoSceneview?.let { sceneView ->
            mViewModel?.let { viewModel ->
                sceneView.pageView()
                    .bindLifecycleOwnerAndDataSource(viewLifecycleOwner, viewModel)
                // Gives the view model the adapter that the page view created.
                mViewModel?.adapter = videoSceneview?.pageView()?.getAdapter()
            }

            sceneView.pageView().addPlaybackListener(this)
            // One item type, VideoModel, is served by three delegates (ad, short video, teenager
            // mode); the linker picks one for each item.
            sceneView.pageView().adapterApply {
                register(VideoModel::class).to(
                    // 广告
                    ShortVideoAdDelegate(),
                    // 短视频
                    if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT")
                        ShortVideoSuKanDelegate(
                            this@BaseFeedFragment,
                            sceneView.blockManager,
                            AddDataSyncAndClickBlocks
                        )
                    else
                        ShortVideoDaishuDelegate(
                            this@BaseFeedFragment,
                            sceneView.blockManager,
                            { }
                        ),
                    // 青少年模式
                    if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT")
                        SuKanTeenagerModeDelegate(
                            this@BaseFeedFragment,
                            sceneView.blockManager,
                            AddClickBlock
                        )
                    else TeenagerModeDelegate(
                        this@BaseFeedFragment,
                        sceneView.blockManager,
                        { }
                    )

                ).withLinker(TeenagerModeType)
            }

            sceneView.addBlock(BottomPlaceBlock { }.also { bottomPlaceBlock = it })
            sceneView.addBlock(ConfigBlock(this@BaseFeedFragment))
            sceneView.pageView().pageName = ShortVideoStrategy.getPageName(this@BaseFeedFragment)
        }

        // The view model itself receives both pull-to-refresh and load-more callbacks.
        mViewModel?.let {
            videoSceneview?.setOnRefreshListener(it)
            videoSceneview?.setOnLoadMoreListener(it)
        }
        videoSceneview?.smartRefreshLayout?.apply {
            // context!! relies on the fragment being attached, which holds during onCreateView.
            setRefreshHeader(CircleRefreshHeader(this@BaseFeedFragment.context!!, null, 0))
        }
        videoSceneview?.setRefreshEnabled(true)
        videoSceneview?.pageView()?.viewPager()
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    mPageState = state
                }

                // Order per selection: the subclass hook, then the URL strategy, then
                // mSelectPosition, then the status listener, which is skipped when no VodItem
                // exists at that position.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val item: VodItem? =
                        videoSceneview?.pageView()?.getDataByPosition(position)
                    this@BaseFeedFragment.onPageSelected(position)
                    initUrlLoadStrategy?.onPageSelected(
                        videoSceneview?.pageView()
                            ?.viewPager(), position
                    )
                    mSelectPosition = position
                    item?.let {
                        mOnFeedFragmentStatusListener?.onPageSelected(
                            position,
                            it
                        )
                    }
                }
            })
    }

    /**
     * Overrides that skip super lose the load-more switching of setEnableLoadMore.
     */
    open fun onPageSelected(position: Int) {
        setEnableLoadMore(position)
    }

    var mRootView: View? = null

    var videoSceneview: ShortVideoSceneView? = null

    /**
     * Default 0; taskPlayCheck reports it as stay_time.
     */
    open fun getPlayTime(): Long {
        return 0
    }

    /**
     * isFirstEnter is reset for every new view, so onResume after a recreated view may refresh
     * again. loginName is stored here so that onResume clears the shared maps only when the
     * account changes afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirstEnter = true
        initData()
        loginName = account().name
        // 监听底部拖动
        val mainViewModel: MainViewModel? =
            MainViewModel.getViewModel(context as EvaActivity)
        // Drag events are forwarded to the items only while the fragment is resumed.
        mainViewModel?.bottomSlide?.observe(viewLifecycleOwner) {
            if (isResume) {
                videoSceneview?.pageView()?.putItemData("drag_seek_event", it)
            }
        }
        mViewModel?.let {
            it.setFragment(this)
            // Posted so the jump to initIndex runs after the current view setup; false means no
            // smooth-scroll animation.
            videoSceneview?.post {
                videoSceneview?.pageView()?.viewPager()?.setCurrentItem(it.initIndex, false)
            }
            // When the view model already holds data, both pull-to-refresh and load-more start
            // disabled.
            if ((it.dataList?.size ?: 0) > 0) {
                videoSceneview?.smartRefreshLayout?.setEnableRefresh(false)
                videoSceneview?.smartRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }

    fun getCurrentItem(): Int {
        // Returns -1 when there is no scene view or pager.
        return videoSceneview?.pageView()?.viewPager()?.currentItem ?: -1
    }

    open fun getCurrentVideoItem(): VodItem? {
        return getRealCurrentVideoItem()
    }

    override fun getPageName(): String? {
        return "短视频播放器"
    }

    override fun getPageType(): String? {
        // Also passed to getBarTab by trackShow.
        return "videoplay"
    }

    open fun failResult() {}

    open fun onVideoViewBind(currentPlayVideoData: VideoModel?) {}

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 点赞回调
     * @param videoItem
     */
    open fun onLiked(videoItem: VideoModel) {
    }

    /**
     * 收藏回调
     * @param videoItem
     */
    open fun onCollected(videoItem: VideoModel) {
    }

    /**
     * Observers are bound to viewLifecycleOwner. Loading shows the footer spinner only when the
     * list is empty. Success finishes the load and then dispatches to refreshResult or
     * loadMoreResult. Error finishes with hasNext false and calls failResult.
     */
    protected open fun initData() {
        mViewModel?.let {
            it.loadMoreEvent?.observe(viewLifecycleOwner) { event ->
                if (event is RequestEvent.Loading) {
                    if (mViewModel?.dataSource?.value.isNullOrEmpty()) {
                        videoSceneview?.showLoadingMore()
                    }
                } else if (event is RequestEvent.Success) {
                    videoSceneview?.finishLoad(true, event.isRefresh, event.hasNext)
                    if (event.isRefresh) {
                        refreshResult(event.videoModels)
                    } else {
                        videoSceneview?.smartRefreshLayout?.finishLoadMore(true)
                        loadMoreResult(event.videoModels)
                    }
                } else if (event is RequestEvent.Error) {
                    videoSceneview?.finishLoad(false, event.isRefresh, false)
                    failResult()
                }
            }
        }

        // Both triggers act only on true; false values are ignored.
        feedPlayerViewModel.pausePlay.observe(viewLifecycleOwner) {
            if (it) {
                videoSceneview?.pageView()?.onPause()
            }
        }

        feedPlayerViewModel.resumePlay.observe(viewLifecycleOwner) {
            if (it) {
                videoSceneview?.pageView()?.onResume()
            }
        }

        // Disposes the subscription from any earlier view, so a recreated view does not leave two
        // subscriptions; onDestroy disposes it again.
        followDisposable?.dispose()
        followDisposable = FollowObserver.getInstance().getSubject()
            .subscribe { followBean ->
                if (followBean != null) {
                    // Keyed by author_code; status 2 is stored as true and any other status as
                    // false.
                    feedPlayerViewModel.followChangeMap.put(
                        followBean.author_code,
                        followBean.follow_status == 2
                    )
                }
            }

        likeAndCollectDisposable?.dispose()
        likeAndCollectDisposable = LikeOrCollectObserver.getInstance().getSubject()
            .subscribe { likeOrCollectObservableBean ->
                if (likeOrCollectObservableBean?.videoItem != null) {
                    Log.e("BaseFeedFragment", "BaseFeedFragment==$likeOrCollectObservableBean")
                    // likeOrCollect 1 writes the like map keyed by vid, 2 writes the collect map,
                    // and any other value is ignored. Maps are updated for every change, but
                    // onLiked and onCollected fire only when handleType is 1.
                    if (likeOrCollectObservableBean.likeOrCollect == 1) {
                        if (likeOrCollectObservableBean.handleType == 1) {
                            onLiked(likeOrCollectObservableBean.videoItem!!)
                        }
                        feedPlayerViewModel.likeChangeMap.put(
                            likeOrCollectObservableBean.videoItem?.vid ?: "",
                            likeOrCollectObservableBean.videoItem
                        )
                    } else if (likeOrCollectObservableBean.likeOrCollect == 2) {
                        if (likeOrCollectObservableBean.handleType == 1) {
                            onCollected(likeOrCollectObservableBean.videoItem!!)
                        }
                        // Short-drama collects are keyed by the collection playId, or by "" when
                        // it is missing.
                        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
                            // 短剧收藏用 playId
                            feedPlayerViewModel.collectChangeMap.put(
                                likeOrCollectObservableBean.videoItem?.collectionInfo?.playId
                                    ?: "", likeOrCollectObservableBean.videoItem
                            )
                        } else {
                            // 其他样式用 videoId
                            feedPlayerViewModel.collectChangeMap.put(
                                likeOrCollectObservableBean.videoItem?.vid ?: "",
                                likeOrCollectObservableBean.videoItem
                            )
                        }
                    }
                }
            }
    }

    /**
     * 获取短剧列表回调
     */
    open fun refreshResult(it: List<VideoModel>?) {
        // A refresh that returns exactly one item enables load-more at once, since that single
        // page is already the last one; a null list never matches.
        if (it?.size == 1) {
            videoSceneview?.smartRefreshLayout?.setEnableLoadMore(true)
        }
    }

    open fun loadMoreResult(it: List<VideoModel>?) {
        // A null or empty page marks the footer as having no more data.
        if (it.isNullOrEmpty()) {
            videoSceneview?.smartRefreshLayout?.setNoMoreData(true)
        }
    }

    /**
     * Requests URLs for indices 0 to size-1; a null or empty list gives an end index of -1.
     */
    fun requestUrl(it: List<VideoModel>?) {
        mViewModel?.getVideoUrl(
            it, 0, (it?.size ?: 0) - 1, false
        )
    }

    var mOnFeedFragmentStatusListener: OnFeedFragmentStatusListener? = null

    open fun setOnFeedFragmentStatusListener(listener: OnFeedFragmentStatusListener) {
        mOnFeedFragmentStatusListener = listener
    }

    private var mPageState = 0

    /**
     * The scene view is assigned only in initView, so onCreateView repeats this call to apply the
     * margin to a new view.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setBottomMargin()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view model must exist before initView binds it, and setBottomMargin must run after
        // initView. videoSceneview!! throws if the layout has no video_sceneview.
        mRootView =  LayoutInflater.from(c.getPluginContext())
            .inflate(R.layout.short_video_fragment, container, false)
        genericViewModel()
        initView()
        setBottomMargin()
        PlayerTechTrace(videoSceneview!!, this)
        return mRootView
    }

    /**
     * Position and duration fall back to 0L when there is no page view, controller or player.
     */
    override fun onEvent(event: Event?) {
        when (event?.code()) {
            // 播放失败
            2009 -> {
                onError(2, if (event is StateError) "${event.e.message}" else "")
            }
            // 首帧渲染
            3004 -> onFirstFramePrepare(getCurrentPlayVideoData())
            // 视频开始播放
            2004 -> {
                val videoData = getCurrentPlayVideoData()
                onStartPlay(
                    videoData,
                    videoSceneview?.pageView()?.controller()?.player()?.currentPosition
                        ?: 0L,
                    videoSceneview?.pageView()?.controller()?.player()?.duration
                        ?: 0L
                )
            }
            // 视频暂停
            2005 -> {
                val videoData = getCurrentPlayVideoData()
                onPausePlay(videoData, videoSceneview?.pageView()?.controller()?.player()?.currentPosition ?: 0L)
            }
            // 视频停止
            10003, 2006 -> {
                // The model comes from the controller that owns the event, not from the pager's
                // current item, which can differ once the user has swiped.
                var videoModel: VideoModel? = null
                val controller = event?.owner(PlaybackController::class.java)
                val videoView = controller?.videoView()
                if(videoView != null){
                   val videoData = videoView.dataSource
                    if(videoData != null){
                        videoModel = videoData.getExtra("extra_video_model",VideoModel::class.java)
                    }
                }
                onStopPlay(
                    videoModel,
                    videoSceneview?.pageView()?.controller()?.player()?.currentPosition
                        ?: 0L
                )
            }

            3012 ->{
                val videoData = getCurrentPlayVideoData()
                onProgress(
                    videoData,
                    videoSceneview?.pageView()?.controller()?.player()?.currentPosition
                        ?: 0L
                )
            }
            // 视频播放结束，播放完成
            2008 -> {
                // The hook runs first; playCompleted then decides whether to replay, swipe or open
                // the collection player.
                onCompletion(
                    getCurrentPlayVideoData(), videoSceneview?.pageView()?.controller()?.player()?.currentPosition
                        ?: 0L
                )
                playCompleted()
            }
            // videoView绑定
            20003 -> onVideoViewBind(getCurrentPlayVideoData())
            20001 -> onViewItemBind(getCurrentPlayVideoData())
        }
    }


    /**
     * True from view creation until the first onResume finishes.
     */
    private var isFirstEnter = true

    override fun onViewItemBind(item: VideoModel?) {
    }

    override fun onResume() {
        super.onResume()
        // Automatic loading happens only on the first resume of a view, only with zero items, and
        // only when delayLoadData is false.
        if (mViewModel?.itemsCount ?: 0 == 0) {
            if (isFirstEnter) {
                if (!delayLoadData()) {
                    refresh()
                }
            }
        }
        isFirstEnter = false
        videoSceneview?.pageView()?.pageName = ShortVideoStrategy.getPageName(this)
        isResume = true
        // When the account name changed since the last check (for example from "" before login to
        // a real name), the follow, like and collect maps are cleared, so state from the other
        // account is not reused.
        if (loginName != account().name) {
            feedPlayerViewModel.followChangeMap.clear()
            feedPlayerViewModel.likeChangeMap.clear()
            feedPlayerViewModel.collectChangeMap.clear()
        }
        loginName = account().name
        // Registers this fragment as the top feed, then schedules show tracking.
        FeedFragmentManager.setTopFeedFragment(this)
        trackShow()
        LOG.E(TAG, "BaseFeedFragment # onResume() ---")
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        followDisposable?.dispose()
        likeAndCollectDisposable?.dispose()
    }

    /**
     * Cache for the auto-next A/B value read by playCompleted.
     */
    private var isNextPlayValue: String? = null

    var loginName: String = ""

    /**
     * Same lookup as getRealCurrentVideoItem, but it keeps only VideoModel items and returns null
     * on any exception.
     */
    fun getCurrentPlayVideoData(): VideoModel? {
        videoSceneview?.run {
            pageView()?.let {
                try {
                    val adapter = it.mAdapter
                    val position = it.mViewPager!!.currentItem
                    val videoItem = adapter.items?.get(position)
                    if (videoItem is VideoModel) {
                        return videoItem
                    }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    override fun onStartPlay(item: VideoModel?, progress: Long, duration: Long) {
        if (item == null) {
            return
        }
        // The item is stored before the delayed check so that taskPlayCheck can compare against
        // it.
        isPlaying = true
        videoItem = item
        // addPlayHistory runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            addPlayHistory(item)
        }
        // The title and id are taken at start time; 200 ms later they are checked against the
        // video then current.
        HandlerUtil.postDelay(200) {
            taskPlayCheck(item.desc, item.vid)
        }
    }


    /**
     * If the video started last still has the same vid, the real playing state, stay time and
     * position are reported (-3L when there is no player); otherwise only is_play false is sent.
     * Concatenating with "" turns a null title or id into "null", and any throwable drops the
     * event.
     */
    private fun taskPlayCheck(title: String?, vid: String?) {
        try {
            val track = getMViewTrack()
            val data = JSONObject()
            if (vid == (videoItem?.vid)) {
                data.putIfAbsent("is_play", videoSceneview?.pageView()?.getPlayer()?.let { it.isPlaying == true } == true)
                data.putIfAbsent("stay_time", getPlayTime())
                data.putIfAbsent("progressbar_time", videoSceneview?.pageView()?.getPlayer()?.currentPosition ?: -3L)
            } else {
                data.putIfAbsent("is_play", false)
            }
            Router.getInstance()
            data.putIfAbsent("is_agree_privacy", (PluginRouterClient.getProvider("pluginwebdiff_feed_sukan_eva", "/main/main/main/") as? IMainProvider)?.isPrivacyAgreed() == true)
            data.putIfAbsent("duanshipin_name", "" + title)
            data.putIfAbsent("duanshipin_id", "" + vid)
            TrackUtils.track(track, "task_play_check", data)
        } catch (e: Throwable) {
        }
    }

    override fun onFirstFramePrepare(item: VideoModel?) {
    }

    override fun onProgress(item: VideoModel?, progress: Long) {

    }

    override fun onStopPlay(item: VideoModel?, progress: Long) {
        if (item == null) {
            return
        }
        // The progress is stored on the model before the history write.
        isPlaying = false
        item.putExtraData("watch_progress ", progress)
        lifecycleScope.launch(Dispatchers.IO) {
            addPlayHistory(item)
        }
    }

    override fun onCompletion(item: VideoModel?, progress: Long) {
    }

    /**
     * Unlike start and stop, a null item is not filtered out here.
     */
    override fun onPausePlay(item: VideoModel?, progress: Long) {
        isPlaying = false
        lifecycleScope.launch(Dispatchers.IO) {
            addPlayHistory(item)
        }
    }

    /**
     * Only clears the playing flag.
     */
    override fun onError(what: Int, msg: String) {
        isPlaying = false
    }

    private var followDisposable: Disposable? = null
    private var likeAndCollectDisposable: Disposable? = null


    private fun trackShow() {
        // Runs 500 ms after resume and does nothing if the fragment has paused in between.
        HandlerUtil.postDelay(500) {
            if (isResume) {
                val eventName = enterEventName()
                if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
                    // Only "enter_videoplay_page" is tracked through trackShowAfterDelay on the IO
                    // dispatcher. Other events send just bar_tab.
                    if (eventName == "enter_videoplay_page") {
                        lifecycleScope.launch(Dispatchers.IO) {
                            trackShowAfterDelay(eventName)
                        }
                    } else {
                        // Non-entry events carry only bar_tab, derived from the page type.
                        val data = JSONObject()
                        data.putIfAbsent("bar_tab", getPageType()?.let { getBarTab(it) })
                        TrackUtils.track(getMViewTrack(), eventName, data)
                    }
                } else {
                    val track = getMViewTrack()
                    val data = JSONObject()
                    data.putIfAbsent("bar_tab", getPageType()?.let { getBarTab(it) })
                    // For the entry event the item at initIndex is reported, provided the data
                    // list is long enough.
                    if ("enter_videoplay_page" == eventName) {
                        if ((mViewModel?.dataSource?.value?.size
                                ?: 0) > (mViewModel?.initIndex ?: 0)
                        ) {
                            val model =
                                mViewModel?.dataSource?.value?.get((mViewModel?.initIndex
                                    ?: 0)) as? VideoModel
                            data.putIfAbsent("duanshipin_name", "" + model?.desc)
                            data.putIfAbsent(
                                "duanshipin_id",
                                "" + (mViewModel?.dataSource?.value?.get((mViewModel?.initIndex
                                    ?: 0)) as? VideoModel)?.vid
                            )
                            if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
                                data.putIfAbsent(
                                    "duanshipinheji_id",
                                    "" + (mViewModel?.dataSource?.value?.get((mViewModel?.initIndex
                                        ?: 0)) as? VideoModel)?.collectionInfo?.playId
                                )
                                data.putIfAbsent(
                                    "duanshipinheji_name",
                                    "" + (mViewModel?.dataSource?.value?.get((mViewModel?.initIndex
                                        ?: 0)) as? VideoModel)?.collectionInfo?.playName
                                )
                            }
                        }
                    }
                    // The theater event reports the last started video, which is "null" text when
                    // nothing has started.
                    if ("enter_theater_page" == eventName) {
                        data.putIfAbsent("duanshipin_name", "" + videoItem?.desc)
                        data.putIfAbsent("duanshipin_id", "" + videoItem?.vid)
                    }
                    TrackUtils.track(track, eventName, data)
                }
            }
        }
    }
}
