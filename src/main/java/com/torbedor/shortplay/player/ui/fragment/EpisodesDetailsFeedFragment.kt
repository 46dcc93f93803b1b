/*
 * Runs a paged feed that plays the episodes of one collection in order. It reads the starting
 * episode and entry info from the arguments, loads pages through the view model, and keeps the
 * pager, the view model's page cache and an episode dialog in step. A 1-based episode order is
 * mapped to a page index and an in-page index by dividing by the page size; these pairs drive
 * pager jumps and are posted on LiveDataBus. Player callbacks restart a 10-second timer that marks
 * the current item "clear_screen", store the last watched episode in SPHelperTemp, and report the
 * stages of an entry flagged "toufang" to IHoistProvider. Collect and uncollect requests go
 * through PlayerItemViewModel, and their results come back as BlockManager events.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.qihoo360.replugin.c
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.CurrentEpisodeInfo
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.EpisodeDataSource
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.IChooseEpisode
import com.torbedor.app.vod.scene.utils.AndroidScheduler
import com.torbedor.base.router.IMine
import com.torbedor.base.router.ProviderLoginCallback
import com.torbedor.base.router.mine
import com.torbedor.eva.hoist.api.IHoistProvider
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.router.api.Router
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.EpisodesDetailsFeedViewModel
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel
import com.torbedor.shortplay.feed.viewmodel.PlayerItemViewModel
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.ui.APPImpl
import com.torbedor.shortplay.player.ui.dialog.EpisodesListDialog
import com.torbedor.shortplay.player.ui.dialog.dialog.ShortVideoChooseDialog
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil
import com.torbedor.utils.Util
import com.torbedor.utils.db.SPHelperTemp
import com.torbedor.utils.extension.gone
import com.torbedor.utils.extension.isVisible
import com.torbedor.utils.livedatabus.LiveDataBus

/**
 * Registered as module "pluginwebdiff_feed_sukan_eva", route "/player/videoDetailsSetFeed".
 * Implementing IChooseEpisode lets the short-video chooser dialog call back into onClick,
 * onClickCollect, pageSelect, dismiss and getData.
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/videoDetailsSetFeed")
class EpisodesDetailsFeedFragment :
        BaseRedPackAndAdFragment<EpisodesDetailsFeedViewModel>(),IChooseEpisode {
    /**
     * Episode count of the collection, read from the entry item's collectionInfo.currentCount or
     * from the view model after a load. When the last loaded item's order equals it, load-more is
     * turned off, and finishing that episode jumps back to page 0.
     */
    private var videoCount = 0
    private var listDialog: EpisodesListDialog? = null
    private var chooseDialog: ShortVideoChooseDialog? = null
    /**
     * 1-based order of the episode now shown. It is set from the arguments, from pager selection
     * and from dialog clicks; the last two also copy it to mViewModel.currentVideoSort.
     */
    private var currentVideoSort = 1
    /**
     * Pager position from the previous onPageSelected. A value larger than the new position means
     * the user scrolled backwards, and that is the flag backLoadData receives.
     */
    var currentPosition = 0
    /**
     * Read from the VIDEO_INFO bundle, with a default of 0. Only 0 lets the episode dialog open by
     * itself after the first load or after a first-load failure.
     */
    private var fromPage = 0
    /**
     * Starting order, fixed in initView. The first successful refresh jumps the pager to it, even
     * if currentVideoSort has changed by then.
     */
    private var initVideoSort = 1
    private var videoInfo: Bundle? = null
    /**
     * Makes the automatic dialog opening happen at most once. Both show methods also clear it, so
     * a manual opening also stops later automatic ones.
     */
    private var firstShowDialog = true
    /**
     * Playback position taken from the entry bundle. seek applies it once, when the first frame of
     * the starting episode is ready; 0 means no seek.
     */
    private var videoProgress: Long = 0
    /**
     * Cleared by the first prepared item that has a positive order, whether or not that item was
     * the starting episode.
     */
    private var firstSeek = true
    /**
     * Built only in showShortVideoDialog. Until then, collection results do not update the
     * chooser, and onClickCollect does nothing for a logged-in user.
     */
    private var currentEpisodeInfo: CurrentEpisodeInfo? = null
    /**
     * Carries the "collect_add" and "collect_remove" results of the collectViewModel calls back to
     * the subscriptions in initData.
     */
    private val mBlockManager = BlockManager(this)
    private var collectViewModel: PlayerItemViewModel? = null
    /**
     * On ON_DESTROY, restarts the clear-screen timer, but only while the list dialog is closed and
     * playback is running.
     */
    private val mLifecycleObserver: LifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                if (!isDialogShowing() && isPlaying) {
                    clearScreenCount()
                }
            }
            else -> {
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        // true opens the episode dialog. false restarts the clear-screen timer only while playing,
        // so a paused video keeps its controls on screen.
        mViewModel?.isDialogShowing?.observe(this) { show ->
            if (show) {
                showEpisodesDialog()
            } else {
                if (isPlaying)
                    clearScreenCount()
            }
        }
        // Status values use 2 for collected and 1 for not collected. onClickCollect reads the same
        // codes and uncollects on 2.
        mViewModel?.episodesCollectionStatus?.observe(this) {
            refreshDataCollectionStatus(it)
            currentEpisodeInfo?.let { info ->
                info.currentPlayId = mViewModel!!.episodesId
                info.currentPlayOrder = currentVideoSort
                info.collectStatus = if (it) 2 else 1
                chooseDialog?.onEpisodeChange(info)
            }
        }
        // On success, updates the chooser info, notifies IMine, marks every cached item, and
        // tracks the change against the first loaded item. On failure, a network toast appears
        // after 1000 ms.
        mBlockManager.getObservable("collect_remove", Boolean::class.java)
            .observeOn(AndroidScheduler.mainThread())
            .subscribe { success ->
                if (success) {
                    ToastUtil.centerShow("已取消收藏")
                    handleCollectionMsg(false)
                    chooseDialog?.trackCollection(false , mViewModel?.getItem(0))
                } else {
                    HandlerUtil.postDelay(1000) {
                        ToastUtil.centerShow("网络异常，请检查网络")
                    }
                }
            }

        // Mirror of the removal subscription, with true passed through, so the chooser, IMine and
        // the cache all show the item as collected.
        mBlockManager.getObservable("collect_add", Boolean::class.java)
            .observeOn(AndroidScheduler.mainThread())
            .subscribe { success ->
                if (success) {
                    ToastUtil.centerShow("收藏成功，在我的收藏列表中查看")
                    handleCollectionMsg(true)
                    chooseDialog?.trackCollection(true , mViewModel?.getItem(0))
                } else {
                    HandlerUtil.postDelay(1000) {
                        ToastUtil.centerShow("网络异常，请检查网络")
                    }
                }
            }
        mViewModel?.loadMoreEvent?.observe(this) {
            when (it) {
                is RequestEvent.Success -> {
                    // Keeps the previous count when the view model has none.
                    videoCount = mViewModel?.videoCount ?: videoCount
                    if (it.isRefresh) {
                        // Hands the whole page cache to the REFRESH_DATA observers after every
                        // refresh.
                        LiveDataBus.get().with<Any?>(REFRESH_DATA).postValue(mViewModel?.pageData)
                        if (mViewModel?.firstLoad == true) {
                            mViewModel?.firstLoad = false
                            // On the first successful refresh, the pager jumps to the initial
                            // episode's index within its page. With a page size of 10,
                            // initVideoSort 23 gives index 2. Posted like the base's initIndex
                            // jump, so that it runs after it.
                            videoSceneview?.post {
                                videoSceneview?.pageView()
                                    ?.swipeToSpecifiedVideo(
                                        (initVideoSort - 1) % getPageSize(),
                                        false
                                    )
                            }
                            // Runs right after scheduling the jump. It may ask for the page before
                            // the first loaded one.
                            firstBackLoadData()
                        } else {
                            // A later refresh, such as the one getFirstPageData starts after
                            // resetting currentVideoSort to 1, lands on the current episode. With
                            // order 15 and page size 10, it swipes to index 4 and posts the pair
                            // (1, 4).
                            videoSceneview?.pageView()
                                ?.swipeToSpecifiedVideo(
                                    (currentVideoSort - 1) % getPageSize(),
                                    false
                                )
                            LiveDataBus.get().with<Any?>(DETAILS_REFRESH_VIDEO_ITEM).postValue(
                                Pair(
                                    (currentVideoSort - 1) / getPageSize(),
                                    (currentVideoSort - 1) % getPageSize()
                                )
                            )
                        }
                        if (fromPage == 0) {
                            if (firstShowDialog) {
                                showEpisodesDialog()
                                firstShowDialog = false
                            }

                        }
                        // The count being below one page while on page 1 means the whole
                        // collection is loaded. For example, 7 episodes with a page size of 10
                        // turn load-more off.
                        if (videoCount < getPageSize()) {
                            if (mViewModel?.pageIndex == 1) {
                                videoSceneview?.smartRefreshLayout?.setNoMoreData(
                                    true
                                )
                            }
                        }
                    } else {
                        // Load-more result: reaching the count marks the end. For example, a count
                        // of 23 with the last loaded item at order 23 stops further loading.
                        if (videoCount ==
                            (mViewModel?.dataSource?.value?.last() as? VideoModel)?.collectionInfo?.order
                        ) {
                            videoSceneview?.smartRefreshLayout?.setNoMoreData(
                                true
                            )
                        }
                        LiveDataBus.get().with<Any?>(REFRESH_DATA).postValue(mViewModel?.pageData)
                    }
                }
                is RequestEvent.Error -> {
                    LOG.E("dialog", "load error ")
                    // Error code 10001 changes the message only when the error view is already
                    // visible. The failure icon is hidden and the description text is replaced.
                    if (it.code == 10001) {
                        val errorView = mRootView?.findViewById<View>(R.id.errorView)
                        val errorDesc =
                            mRootView?.findViewById<TextView>(R.id.network_failed_desc)
                        val failedIcon =
                            mRootView?.findViewById<TextView>(R.id.network_failed_icon)
                        if (errorView?.isVisible() == true) {
                            failedIcon?.gone()
                            errorDesc?.text = "视频不存在了"
                        }
                    }
                }
                else -> {
                }
            }
        }
        // The refresh spinner always stops. The page cache is posted again only when earlier items
        // actually came back.
        mViewModel?.loadBefore?.observe(this) {
            videoSceneview?.dismissRefreshing()
            if (it != null && it.isNotEmpty()) {
                LiveDataBus.get().with<Any?>(REFRESH_DATA).postValue(mViewModel?.pageData)
            }
        }
        // Starts the first load. firstLoad stays true until its first success, and onPageSelected
        // ignores selections until then.
        refresh()
    }


    override fun initView() {
        // Registered before super.initView. Pages posted under "DETAILS_REFRESH_DATA" are merged
        // into the view model's cache. While the first load is pending, each non-empty page is
        // also fed to refreshResult with -1L.
        LiveDataBus.get()
            .with("DETAILS_REFRESH_DATA", LinkedHashMap<Int, ArrayList<VideoModel>>().javaClass)
            .observe(this@EpisodesDetailsFeedFragment) {
                mViewModel?.pageData?.putAll(it)
                if (mViewModel?.firstLoad == true) {
                    it.forEach { (_, page) ->
                        if (page.isNotEmpty()) {
                            mViewModel?.refreshResult(Pair(page, -1L))
                        }
                    }
                }
            }
        super.initView()
        // The view model gets the raw arguments, the shared entry item and the scene view.
        // onViewCreated later clears the entry item.
        mViewModel?.init(arguments, initVideoItem, videoSceneview)
        arguments?.let {
            val index = it.getInt(VIDEO_SORT, 1)
            // Orders below 1 are clamped. For example, 0 or -3 becomes 1.
            currentVideoSort = if (index < 1) 1 else index
            initVideoSort = currentVideoSort
            val bundle = it.getBundle(VIDEO_INFO)
            fromPage = bundle?.getInt(FROM_PAGE, 0) ?: 0
            videoInfo = it.getBundle(VIDEO_INFO)
            videoProgress = it.getBundle(VIDEO_INFO)?.getLong(FEED_NOW_VIDEO_PROGRESS, 0) ?: 0
            // An entry flagged "toufang" first reports openplay success. toufangBack later uses
            // this stage if nothing more is recorded.
            if (videoInfo?.getString("EXTRA_TOUFANG") == "toufang") {
                IHoistProvider.insOrNull()?.apply {
                    toufangCurrent = "task_toufang_openplay"
                    toufangStatus = "success"
                    sendEvent(
                        toufangCurrent,
                        toufangStatus,
                        ""
                    )
                }
            }
        }
        // While the seek bar is being dragged, the pending clear is cancelled so controls stay
        // visible. Releasing it starts the 10-second countdown again.
        FeedPlayerViewModel.getViewModel(this)?.seekbarDrag?.observe(this) {
            if (it) {
                HandlerUtil.getCurrHandler().removeCallbacksAndMessages(CLEAR_SCREEN)
            } else {
                clearScreenCount()
            }
        }

        // Scoped to this fragment through NewInstanceFactory. It sends the collect and uncollect
        // requests, and their results come back through mBlockManager.
        collectViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                PlayerItemViewModel::class.java
            )

        videoSceneview?.pageView()?.viewPager()
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {


                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Starting a drag brings the item info back and cancels any pending clear.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        showScreenInfo()
                    }
                }


            })
        videoSceneview?.smartRefreshLayout?.setEnableRefresh(
            true
        )

    }

    /**
     * Takes the entry item once: its collectionInfo.currentCount becomes videoCount (1 if
     * missing), and its order is overwritten with currentVideoSort. The shared static is then
     * cleared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVideoItem?.let {
            videoCount = it.collectionInfo?.currentCount ?: 1
            it.collectionInfo?.order = currentVideoSort
            initVideoItem = null
        }
        videoSceneview?.smartRefreshLayout?.setEnableRefresh(true)
        videoSceneview?.smartRefreshLayout?.setEnableLoadMore(true)
    }


    /**
     * Last toufang stage and status sent to IHoistProvider. toufangBack reads them to decide which
     * failure to report.
     */
    var toufangCurrent = ""
    var toufangStatus = ""

    companion object {
        /**
         * The entry video handed on by the provider; the next fragment takes it and clears it.
         */
        var initVideoItem: VideoModel? = null
        /**
         * Keys for LiveDataBus channels and argument bundles.
         */
        const val REFRESH_DATA = "REFRESH_DATA"
        const val VIDEO_SORT = "VIDEO_SORT"
        const val VIDEO_INFO = "videoInfo"
        const val FEED_VIDEO_INFO_DATA = "feed_video_info_data"
        const val FROM_PAGE = "from_page"
        const val FEED_NOW_VIDEO_PROGRESS = "feed_now_video_progress"
        const val EPISODES_ID = "episodesId"
        const val DETAILS_REFRESH_VIDEO_ITEM = "DETAILS_REFRESH_VIDEO_ITEM"
        const val COLLECTION_TYPE = "collection_type"
        /**
         * Tokens for callbacks posted on the shared handler. clearMsg removes callbacks posted
         * under each of these tokens.
         */
        private const val CLEAR_SCREEN = "clear"
        private const val JUMP_TO_FIRST_PAGE = "jump_to_first_page"
        private const val ADD_END_TO_DATA = "add_end_to_data"
        private const val ADD_FRONT_TO_DATA = "add_front_to_data"
    }

    /**
     * Called on every play start. In toufang mode it reports startplay success and then getplay
     * success, leaving the stage at getplay. A null item or vid returns before any event.
     */
    fun setTouFangData(item: VideoModel?) {
        if (videoInfo != null) {
            val vid = item?.vid ?: return
            if (videoInfo?.getString("EXTRA_TOUFANG") == "toufang") {
                IHoistProvider.insOrNull()?.apply {
                    toufangCurrent = "task_toufang_startplay"
                    toufangStatus = "success"
                    sendEvent(
                        toufangCurrent,
                        toufangStatus,
                        ""
                    )
                }

                IHoistProvider.insOrNull()?.apply {
                    toufangCurrent = "task_toufang_getplay"
                    toufangStatus = "success"
                    sendEvent(
                        toufangCurrent,
                        toufangStatus,
                        ""
                    )
                }
                // The vid and the click time are stored only when the playing video is the one
                // named by EXTRA_PLAYID.
                if (videoInfo?.getString("EXTRA_PLAYID") == vid) {
                    SPHelperTemp.getInstance().setString("EXTRA_PLAY_VIDEO_ID", vid)
                    SPHelperTemp.getInstance().setString(
                        "EXTRA_TOUFANGCLICKTIME",
                        videoInfo?.getString("EXTRA_TOUFANGCLICKTIME")
                    )
                }

            }
        }
    }

    /**
     * Runs from onDestroy and reports a failure for the stage after the last one recorded. After
     * startplay or getplay success, the first frame is reported as failed. After startplay
     * failure, startplay is reported. After openplay, startplay is reported. Nothing is sent if
     * videoItem is null.
     */
    fun toufangBack() {
        if (videoInfo == null) return
        if (videoInfo?.getString("EXTRA_TOUFANG") == "toufang") {
            if (videoItem != null) {
                if (TextUtils.equals(toufangCurrent, "task_toufang_startplay") ||
                    (TextUtils.equals(toufangCurrent, "task_toufang_getplay") && TextUtils.equals(toufangStatus, "success"))) {

                    if (TextUtils.equals(toufangStatus, "success")) {
                        IHoistProvider.insOrNull()?.sendEvent(
                            "task_toufang_fistframeplay",
                            "fail", "用户主动退出播放页"
                        )
                    } else {
                        IHoistProvider.insOrNull()?.sendEvent(
                            "task_toufang_startplay",
                            "fail", "用户主动退出播放页"
                        )
                    }
                } else if (TextUtils.equals(toufangCurrent, "task_toufang_openplay")) {
                    IHoistProvider.insOrNull()?.sendEvent(
                        "task_toufang_startplay",
                        "fail", "用户主动退出播放页"
                    )
                }

            }
        }
    }

    override fun onClick(playId: String,order: Int) {
        // Falls back to 30 when no view model is present. For example, order 35 with page size 30
        // gives page 1, index 4.
        val pageSize = mViewModel?.pageSize ?: 30
        val pageIndex = (order - 1) / pageSize
        onDialogClickItem(Pair(pageIndex, (order - 1) % pageSize))
        val info = CurrentEpisodeInfo()
        info.currentPlayId = mViewModel!!.episodesId
        info.currentPlayOrder = order
        // Status 0 is sent, so the chooser is not told the collection state on an episode click.
        info.collectStatus = 0
        chooseDialog?.onEpisodeChange(info)
        chooseDialog?.dismiss()
        // Looks up the clicked item by order in the cached page; the result is null if that page
        // is not cached.
        chooseDialog?.trackClickVideo(mViewModel?.pageData?.get(pageIndex)?.find {
            it.collectionInfo?.order == order
        })
    }

    @SuppressLint("CheckResult")
    override fun onClickCollect(playId: String) {
        // A logged-in user's choice acts on the first loaded item. Status 2 uncollects and
        // anything else collects. collectionType 1 sends "collection_play"; any other value sends
        // "collection_video".
        if (account().isLogin()) {
            currentEpisodeInfo?.run item@{
                mViewModel?.getItem(0)?.run {
                    when (this@item.collectStatus) {
                        2 -> {
                            collectViewModel?.unCollect(
                                videoAuthor?.authorCode,
                                collectionInfo?.playId,
                                if (collectionInfo?.collectionType != 1) "collection_video" else "collection_play",
                                mBlockManager
                            )
                        }
                        else -> {
                            collectViewModel?.collect(
                                videoAuthor?.authorCode,
                                collectionInfo?.playId,
                                if (collectionInfo?.collectionType != 1) "collection_video" else "collection_play",
                                mBlockManager
                            )
                        }
                    }
                }
            }
        } else {
            // Not logged in: after a successful login, the collect state is queried again instead
            // of repeating the click.
            goToLogin {
                checkCollectState()
            }
        }
    }

    /**
     * position is a page index in the chooser. A page missing from the cache is requested starting
     * at order pageSize * position + 1, so page 2 with size 30 starts at 61, and the method
     * returns. A cached page is tracked for exposure 1500 ms later.
     */
    override fun pageSelect(position: Int) {
        if (!Util.isNetworkAvailable(activity)) {
            ToastUtil.centerShow(c.getPluginContext().resources.getString(R.string.net_error))
            return
        }
        if (mViewModel != null && mViewModel?.pageData?.get(position)?.isNotEmpty() != true) {
            mViewModel!!.onLoadMore(
                mViewModel!!.episodesId,
                (mViewModel?.pageSize ?: 30) * position + 1,
                0
            )
            return
        }
        HandlerUtil.postDelay(1500) {
            chooseDialog?.trackCurrentPage( mViewModel?.pageData?.get(position))
        }
    }

    override fun failResult() {
        super.failResult()

        // A failed first load still opens the dialog automatically, but only for collectType 2 and
        // only when fromPage is 0.
        if (mViewModel?.firstLoad == true) {
            if (fromPage == 0) {
                if (firstShowDialog) {
                    if (mViewModel?.collectType == 2) {
                        showEpisodesDialog()
                        firstShowDialog = false
                    }
                }
            }
        }
    }

    override fun refreshResult(it: List<VideoModel>?) {
        super.refreshResult(it)
        // An empty or null result reports getplay failure. Cached pages from dialog clicks also
        // pass through here.
        if (it.isNullOrEmpty()) {

            IHoistProvider.insOrNull()?.apply {
                toufangCurrent = "task_toufang_getplay"
                toufangStatus = "fail"
                sendEvent(toufangCurrent, toufangStatus, "refreshResult 数据为空")
            }

        }
    }

    override fun onStartPlay(item: VideoModel?, progress: Long, duration: Long) {
        super.onStartPlay(item, progress, duration)
        // The timer starts only while the list dialog is closed.
        if (!isDialogShowing()) {
            clearScreenCount()
        }
        setTouFangData(item)
        recordCollection(item)

    }

    override fun onStopPlay(item: VideoModel?, progress: Long) {
        super.onStopPlay(item, progress)
        // Stop and pause store the latest episode too, so the stored values follow whichever
        // callback fired last.
        recordCollection(item)
    }

    override fun onPausePlay(item: VideoModel?, progress: Long) {
        super.onPausePlay(item, progress)
        recordCollection(item)
    }

    override fun onFirstFramePrepare(item: VideoModel?) {
        super.onFirstFramePrepare(item)
        // Only the first item with a positive order ends the seek attempt. With a starting order
        // of 5, the seek happens only if that first item is episode 5.
        if (firstSeek && item != null) {
            if ((item.collectionInfo?.order?: 0) > 0 && currentVideoSort > 0) {
                if (item.collectionInfo?.order == currentVideoSort) {
                    seek(videoProgress)
                }
                firstSeek = false
            }
        }

        // Reports first-frame success only in toufang mode and only for an item with a vid.
        if (videoInfo == null) return
        if (item?.vid == null) return
        if (videoInfo?.getString("EXTRA_TOUFANG") != "toufang") return
        IHoistProvider.insOrNull()?.apply {
            toufangCurrent = "task_toufang_fistframeplay"
            toufangStatus = "success"
            sendEvent(
                toufangCurrent,
                toufangStatus,
                ""
            )
        }

    }

    override fun onError(type: Int, msg: String) {
        super.onError(type, msg)
        // Type 1 becomes a startplay failure and type 2 a first-frame failure, each carrying msg;
        // other types send nothing.
        when (type) {
            1 -> {
                IHoistProvider.insOrNull()?.apply {
                    toufangCurrent = "task_toufang_startplay"
                    toufangStatus = "fail"
                    sendEvent(
                        toufangCurrent,
                        toufangStatus,
                        msg
                    )

                }
            }

            2 -> {
                IHoistProvider.insOrNull()?.apply {
                    toufangCurrent = "task_toufang_fistframeplay"
                    toufangStatus = "fail"
                    sendEvent(
                        toufangCurrent,
                        toufangStatus,
                        msg
                    )

                }

            }
        }
    }

    override fun onCompletion(item: VideoModel?, progress: Long) {
        super.onCompletion(item, progress)
        val ab = Router.getInstance().getProvider(
            "pluginwebdiff_feed_sukan_eva",
            "/main/main/ab/"
        ) as? IABConfigProvider

        val autoNext = ab?.getABValue("auto_next")

        // For the experiment groups "exp-1" and "exp-2", finishing the last episode jumps to page
        // 0 after 200 ms under JUMP_TO_FIRST_PAGE, and other episodes are not advanced here. For
        // other groups, the last episode jumps at once and any other one swipes to the next.
        if (autoNext == "exp-1" || autoNext == "exp-2") {
            if (item?.collectionInfo?.order!! == videoCount) {
                HandlerCompat.postDelayed(HandlerUtil.getCurrHandler(), {
                    getFirstPageData()
                    showScreenInfo()
                }, JUMP_TO_FIRST_PAGE, 200)
            }
        } else {
            if (item?.collectionInfo?.order!! == videoCount) {
                getFirstPageData()
                showScreenInfo()
            } else {
                videoSceneview?.pageView()
                    ?.swipeToNextVideo()
            }
        }
    }

    override fun autoGoNext(): Boolean {
        return true
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Selections during the first load are ignored.
        if (mViewModel?.firstLoad == true) return
        mViewModel?.getItem(position)?.collectionInfo?.order?.run order@{
            // Kotlin's run is inline, so this return leaves onPageSelected entirely. An item with
            // order 0 skips the paging and posting below.
            if (this == 0) return
            currentVideoSort = this
            mViewModel?.currentVideoSort = currentVideoSort
            val info = CurrentEpisodeInfo()
            info.currentPlayId = mViewModel!!.episodesId
            info.currentPlayOrder = currentVideoSort
            info.collectStatus = if (account().isLogin()) {
                mViewModel?.getItem(position)?.collectionInfo?.collectStatus ?: 0
            } else {
                0
            }
            // The chooser is told about the new episode only while it is visible.
            if (isShortVideoDialogShowing()) {
                chooseDialog?.onEpisodeChange(info)
            }
        }
        val first = mViewModel?.dataSource?.value?.firstOrNull() as? VideoModel
        val firstSort = first?.collectionInfo?.order ?: 0

        val last = mViewModel?.dataSource?.value?.lastOrNull() as? VideoModel
        val lastSort = last?.collectionInfo?.order ?: 0

        // Load-more ends once the last loaded order equals the episode count.
        val refreshEnabled = lastSort != videoCount
        videoSceneview?.smartRefreshLayout?.setNoMoreData(
            !refreshEnabled
        )
        if ((currentVideoSort >= 1)) {
            // If the first or last order is missing, this return also skips updating
            // currentPosition and posting the pair.
            if ((firstSort < 1) || (lastSort < 1)) return
            // The flag passed on is true only when moving to a lower position than before, meaning
            // a backward scroll.
            backLoadData(currentPosition > position, position, firstSort, lastSort)
            currentPosition = position
        }

        if ((currentVideoSort >= 1)) {
            // Posts the page and index of the current episode. For example, order 12 with page
            // size 10 posts (1, 1).
            LiveDataBus.get().with<Any?>(DETAILS_REFRESH_VIDEO_ITEM).postValue(
                Pair(
                    (currentVideoSort - 1) / getPageSize(),
                    (currentVideoSort - 1) %
                            getPageSize()
                )
            )
        }
    }

    override fun delayLoadData(): Boolean {
        return true
    }


    /**
     * The chooser closed: its reference is dropped, and the clear-screen timer restarts while
     * playing.
     */
    override fun dismiss() {
        chooseDialog = null
        if (!isShortVideoDialogShowing()) {
            if (isPlaying) {
                clearScreenCount()
            }
        }
    }

    /**
     * Opens login with loginSources 0. request runs only from onLoginSuccess.
     */
    private fun goToLogin(request: () -> Unit) {
        mine().jumpToLogin(Bundle().apply {
            putInt("loginSources", 0)
        }, false, object : ProviderLoginCallback {
            override fun onLoginSuccess() {
                request()
            }
        })
    }

    private fun loginActionInternal(
        loginAction: () -> Unit,
        request: () -> Unit
    ) {
        if (account().isLogin()) {
            loginAction()
        }
        if (!account().isLogin()) {
            goToLogin(request)
        }
    }

    /**
     * Logged-in only. It queries the collect status of the first loaded item, picking the type
     * string from collectionType in the same way as onClickCollect.
     */
    private fun checkCollectState() {
        if (!account().isLogin()) return
        val model = mViewModel?.dataSource?.value?.first() as? VideoModel
        mViewModel?.getVideoStatusNew(
            model?.collectionInfo?.playId,
            if (model?.collectionInfo?.collectionType == 1) "collection_play" else "collection_video"
        )
    }

    private fun checkNetwork(isRefresh: Boolean): Boolean {
        if (!Util.isNetworkAvailable(activity)) {
            ToastUtil.centerShow(c.getPluginContext().resources.getString(R.string.net_error))
            if (isRefresh) {
                videoSceneview?.dismissRefreshing()
            } else {
                videoSceneview?.smartRefreshLayout?.finishLoadMore(true)
            }
            return true
        }
        return false
    }

    /**
     * Does nothing without a player, for a position of 0, or outside the playback state. A
     * completed or paused player is started before seeking.
     */
    private fun seek(seekToPosition: Long) {
        val player =
            videoSceneview?.pageView()?.getPlayer()
                ?: return
        if (seekToPosition == 0L) {
            return
        }
        if (!player.isInPlaybackState) return
        if (player.isCompleted || player.isPaused) {
            player.start()
            player.seekTo(seekToPosition)
        } else {
            player.seekTo(seekToPosition)
        }
    }

    /**
     * With the first loaded order 21, (21 - 1) / 10 is 2, so an earlier page exists. The request
     * is sent only when currentVideoSort % 10 is 1, for example 21, which means the start is the
     * first episode of its page.
     */
    private fun firstBackLoadData() {
        val dataSource = mViewModel?.dataSource?.value ?: mutableListOf()
        if (dataSource.isNotEmpty()) {
            val firstSort = (dataSource.first() as? VideoModel)?.collectionInfo?.order ?: 0
            if ((((firstSort - 1) / getPageSize()) >= 1) && currentVideoSort % 10 == 1) {
                mViewModel?.loadBefore()
                LOG.D("load_data", "firstBackLoadData:load before request  ")
            }
        }
    }

    private fun firstRefresh(videoItems: ArrayList<VideoModel>?) {
        videoItems?.let {
            formatVideoItemAndSetData(it)
        }
        LOG.D("load_data", "refresh over  set new data  or add to end")
    }

    // Splits the first page around the initial item: earlier episodes go to the front, later ones to the end.
    private fun formatVideoItemAndSetData(videoItems: ArrayList<VideoModel>) {
        val frontItems = ArrayList<VideoModel>()
        val endItems = ArrayList<VideoModel>()
        videoItems.forEachIndexed { index, videoModel ->
            if (index == 0) {
                videoCount = videoModel.collectionInfo?.currentCount ?: 1
                mViewModel?.videoCount = videoCount
            }
            if (mViewModel?.firstLoad == true && initVideoItem != null) {
                if (videoModel.collectionInfo?.order!! > initVideoItem?.collectionInfo?.order!!) {
                    endItems.add(videoModel)
                } else if (videoModel.collectionInfo?.order!! < initVideoItem?.collectionInfo?.order!!) {
                    frontItems.add(videoModel)
                }
            }
        }
        if (frontItems.size > 0) {
            mViewModel?.appendItemsToFront(frontItems)
        }
        if (endItems.size > 0) {
            mViewModel?.appendItemsToEnd(endItems)
        }
    }

    /**
     * Only scrolling backwards onto position 0 or 1 with earlier pages present triggers this. With
     * firstSort 21 and page size 10, beforePage is 2. The cached previous page is used first;
     * otherwise a request for beforePage is sent 300 ms later. Nothing happens while a refresh is
     * running.
     */
    private fun backLoadData(
        isRefresh: Boolean,
        position: Int,
        firstSort: Int,
        lastSort: Int
    ) {
        if (position <= 1 && isRefresh) {
            val beforePage = (firstSort - 1) / getPageSize()
            if (beforePage > 0) {
                if (videoSceneview?.isRefreshing() == true) return
                val add = checkLoadStatusAndGetData(1, firstSort)
                if (add != null) {
                    mViewModel?.appendItemsToFront(add)
                    requestUrl(add)
                    LOG.D("load_data", "backLoadData:load before-local- add to front  ")
                } else {
                    HandlerUtil.getCurrHandler().postDelayed({
                        mViewModel?.beforePage = beforePage
                        mViewModel?.loadBefore()
                        LOG.D("load_data", "backLoadData:load before-request  ")
                    }, 300)
                }
            }
        }
    }

    // loadStatus 1 takes the cached page before videoSort's page, 2 the page after it.
    private fun checkLoadStatusAndGetData(loadStatus: Int, videoSort: Int): ArrayList<VideoModel>? {
        // For example, videoSort 25 with page size 10 gives page 2; status 1 returns cached page 1
        // and status 2 returns cached page 3, and null if absent.
        if (mViewModel?.pageData == null) return null
        val pageIndex = (videoSort - 1) / getPageSize()
        var list: ArrayList<VideoModel>? = null
        if (loadStatus == 1) {
            if (mViewModel?.pageData?.containsKey(pageIndex - 1) == true) {
                list = mViewModel?.pageData!![pageIndex - 1]
            }
        } else if (loadStatus == 2) {
            if (mViewModel?.pageData?.containsKey(pageIndex + 1) == true) {
                list = mViewModel?.pageData!![pageIndex + 1]
            }
        }
        return list
    }

    /**
     * With page 0 cached, the data source is replaced, the pager goes to index 0, and play URLs
     * are requested for that page. Otherwise pageIndex and currentVideoSort reset to 1 and a
     * refresh reloads, and its success path then swipes to index 0.
     */
    private fun getFirstPageData() {
        if (mViewModel?.pageData != null && mViewModel?.pageData?.containsKey(0) == true) {
            val list = mViewModel?.pageData?.let { it[0] ?: ArrayList() }
            mViewModel?.dataSource?.value = list
            videoSceneview?.pageView()?.swipeToSpecifiedVideo(0, false)
            requestUrl(list)
            // A page with a single item turns load-more back on.
            if (list != null && list.size == 1) {
                videoSceneview?.smartRefreshLayout?.setEnableLoadMore(true)
            }
            return
        }
        mViewModel?.pageIndex = 1
        currentVideoSort = 1
        mViewModel?.refresh()
    }

    /**
     * playId and order are stored separately, and a null field leaves its stored value unchanged.
     */
    private fun recordCollection(item: VideoModel?) {
        item?.collectionInfo?.playId?.let {
            SPHelperTemp.getInstance().setString("LATEST_WATCH_COLLECTION_CODE", it)
        }
        item?.collectionInfo?.order?.let {
            SPHelperTemp.getInstance().setInt("LATEST_WATCH_COLLECTION_SORT", it)
        }
    }

    /**
     * Updates the chooser when it was built, then notifies IMine with 1 to collect or 2 to remove.
     * Items with collectionType 1 go through handleShortPlayCollect, the rest through
     * handleCollectionCollect. Cached statuses change only when items are loaded.
     */
    private fun handleCollectionMsg(isCollection: Boolean) {
        currentEpisodeInfo?.run {
            currentPlayId = mViewModel!!.episodesId
            currentPlayOrder = currentVideoSort
            collectStatus = if (isCollection) 2 else 1
            chooseDialog?.onEpisodeChange(this)
        }
        val size = mViewModel?.dataSource?.value?.size ?: 0
        if (size > 0) {
            (mViewModel?.dataSource?.value?.firstOrNull() as? VideoModel)?.let { item ->
                if (item.collectionInfo?.collectionType == 1) {
                    IMine.insOrNull()?.handleShortPlayCollect(
                        if (isCollection) 1 else 2,
                        item
                    )
                } else
                    IMine.insOrNull()?.handleCollectionCollect(
                        if (isCollection) 1 else 2,
                        item
                    )
            }
            refreshDataCollectionStatus(isCollection)
        }
    }

    /**
     * Every cached item gets the same status, 2 or 1, because the status belongs to the whole
     * collection.
     */
    private fun refreshDataCollectionStatus(isCollection: Boolean) {
        mViewModel?.pageData?.forEach {
            it.value.forEach { videoModel ->
                videoModel.collectionInfo?.run {
                    collectStatus = if (isCollection) 2 else 1
                }
            }
        }
    }

    /**
     * Pending handler callbacks are removed before super.onDestroy. toufangBack runs last and
     * reads videoItem and the recorded stage.
     */
    override fun onDestroy() {
        APPImpl.clearInTouFangMode()
        clearMsg()
        super.onDestroy()
        toufangBack()
    }


    private fun clearMsg() {
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(CLEAR_SCREEN)
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(JUMP_TO_FIRST_PAGE)
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(ADD_END_TO_DATA)
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(ADD_FRONT_TO_DATA)
    }

    /**
     * collectType 1 never hides the info. Otherwise any pending clear is cancelled and a new one
     * is posted 10000 ms later, so repeated calls restart the countdown instead of stacking.
     */
    private fun clearScreenCount() {
        if (mViewModel?.collectType == 1) {
            return
        }
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(CLEAR_SCREEN)
        HandlerCompat.postDelayed(HandlerUtil.getCurrHandler(), {
            videoSceneview?.pageView()?.putItemData(
                    "clear_screen",
                    true
            )
        }, CLEAR_SCREEN, 10000)
    }


    /**
     * Shows the info again at once and cancels the pending clear.
     */
    private fun showScreenInfo() {
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(CLEAR_SCREEN)
        videoSceneview?.pageView()?.putItemData(
                "clear_screen",
                false
        )
    }

    /**
     * Page and index of the current episode. For example, order 12 gives (1, 1) with page size 10.
     */
    private fun getLoadDataIndex() =
            Pair((currentVideoSort - 1) / getPageSize(), (currentVideoSort - 1) % getPageSize())

    /**
     * Falls back to an empty map, so the dialog always gets a map.
     */
    private fun getLoadData() = mViewModel?.pageData
        ?: mutableMapOf<Int, ArrayList<VideoModel>>()

    /**
     * The two literals are equal, so the comparison is always true and every caller gets 10.
     */
    private fun getPageSize(): Int {
        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
            return 10
        }
        return if (mViewModel?.collectType == 2) 10 else 30
    }

    /**
     * Covers the list dialog only; the chooser has its own check.
     */
    private fun isDialogShowing(): Boolean {
        return null != listDialog && listDialog!!.isAdded && listDialog!!.isVisible
    }

    private fun isShortVideoDialogShowing(): Boolean {
        return chooseDialog?.isAdded == true && chooseDialog?.isVisible == true
    }

    /**
     * Because the literal comparison holds, this always opens the list dialog. The clear-screen
     * timer is cancelled so the info stays while it is open.
     */
    private fun showEpisodesDialog() {
        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
            showSetDialog()
        } else {
            when (mViewModel?.collectType) {
                1 -> {
                    showShortVideoDialog()
                }
                2 -> {
                    showSetDialog()
                }
            }
        }
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(CLEAR_SCREEN)
    }

    private fun showSetDialog() {
        val activity = activity ?: return
        // A new dialog instance is made on every call, and the listener and data are set after
        // show.
        listDialog = EpisodesListDialog()

        if (listDialog?.isAdded == false && listDialog?.isVisible == false && listDialog?.isRemoving == false) {
            listDialog?.show(activity.supportFragmentManager, "video_set_fragment")
            LOG.E("dialog", "show dialog")
        }
        listDialog?.setOnItemClickListener(object : EpisodesListDialog.OnItemClickListener {
            override fun onItemClick(item: Pair<Int, Int>) {
                onDialogClickItem(item)
            }

            // When the list closes, the clear-screen timer restarts while playing, and the current
            // child is marked "is_attach_from_window".
            override fun onDismiss() {
                if (!isDialogShowing()) {
                    if (isPlaying) {
                        clearScreenCount()
                    }
                }
                if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
                    videoSceneview?.pageView()
                        ?.getCurrentChildManager()?.putData("is_attach_from_window", true)
                }
            }
        })
        // Passes the current page and index pair, the episodesId and the page cache.
        listDialog?.setData(getLoadDataIndex(), mViewModel?.episodesId, getLoadData())
        firstShowDialog = false
    }

    private fun showShortVideoDialog() {
        val activity = activity ?: return
        val playName =
                mViewModel?.getItem(0)?.collectionInfo?.playName ?: ""
        // This local copy comes from the view model. The page check further down uses the
        // fragment's field through this.
        val currentVideoSort = mViewModel!!.currentVideoSort
        val episodesId = mViewModel!!.episodesId
        val collectionTotalCount =
                mViewModel?.getItem(0)?.collectionInfo?.currentCount
                        ?: 0
        // A status is shown only to logged-in users; others see 0.
        val collectStatus =
                if (account().isLogin()) mViewModel?.getItem(0)?.collectionInfo?.collectStatus
                        ?: 0 else 0
        currentEpisodeInfo = CurrentEpisodeInfo(
                collectionTotalCount,
                playName,
                currentVideoSort,
                episodesId,
                status = collectStatus
        )
        @Suppress("UNCHECKED_CAST")
        chooseDialog = ShortVideoChooseDialog.getChooseEpisodeFragment(
                mViewModel as EpisodeDataSource<VodItem>,
                currentEpisodeInfo ?: CurrentEpisodeInfo(),
                this@EpisodesDetailsFeedFragment
        )

        if (chooseDialog?.isAdded == false && chooseDialog?.isVisible == false && chooseDialog?.isRemoving == false) {
            chooseDialog?.show(
                    activity.supportFragmentManager,
                    "video_set_fragment_short_video"
            )
            LOG.E("dialog", "show sv dialog")
        }

        val page = (this.currentVideoSort - 1) / getPageSize()
        if (mViewModel != null) {
            val pageItems = mViewModel?.pageData?.get(page)
            // A missing or empty page for the current episode triggers a full refresh.
            if (pageItems == null || pageItems.isEmpty()) {
                mViewModel?.refresh()
            }
        }
        firstShowDialog = false
    }

    /**
     * item is a (page, index) pair. For (1, 4), order comes from cached page 1 at index 4, or 1 if
     * that index is absent; a page that is not cached is ignored.
     */
    private fun onDialogClickItem(item: Pair<Int, Int>) {
        val pageIndex = item.first
        val subIndex = item.second

        mViewModel?.pageData?.run {
            if (containsKey(pageIndex)) {
                val pageItems = this[pageIndex]
                if (pageItems != null && pageItems.isNotEmpty()) {
                    currentVideoSort = pageItems.getOrNull(subIndex)?.collectionInfo?.order ?: 1
                    mViewModel?.currentVideoSort = currentVideoSort
                    // The data source is emptied first. The page is set 100 ms later, together
                    // with the swipe to subIndex.
                    mViewModel?.dataSource?.value = mutableListOf()

                    HandlerUtil.postDelay(100) {
                        mViewModel?.dataSource?.setValue(pageItems)
                        videoSceneview?.pageView()?.swipeToSpecifiedVideo(subIndex, false)
                    }
                    // The page also goes through refreshResult, so an empty page there would
                    // report getplay failure.
                    refreshResult(pageItems)
                    if (pageItems.size == 1) {
                        videoSceneview?.smartRefreshLayout?.setEnableLoadMore(
                            true
                        )
                    }
                    showScreenInfo()
                }
            }
        }
    }

    override fun getPageName(): String {
        return "短视频播放器"
    }

    override fun getPageType(): String {
        return "videoplay"
    }

    override fun getUIStyle(): Int {
        return 1
    }

    override fun openEpisodePage() {
    }

    /**
     * One entry per dialog item, carrying its order and the episodesId, with a total of 0 and a
     * null name.
     */
    override fun getData(): List<CurrentEpisodeInfo> {
        val list = mutableListOf<CurrentEpisodeInfo>()
        mViewModel?.dataSourceDialog?.value?.forEach {
            list.add(
                CurrentEpisodeInfo(
                    0, null,
                    it.collectionInfo?.order ?: 0, mViewModel!!.episodesId
                )
            )
        }
        return list
    }
}
