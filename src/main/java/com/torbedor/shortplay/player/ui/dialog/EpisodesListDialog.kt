/*
 * Shows a bottom dialog that lists one collection's episodes in pages of ten. A horizontal strip
 * of page tabs sits above a vertical episode list. The host calls setData with the starting tab
 * and episode and a map of already loaded pages keyed by tab index, then calls show. initView
 * either reuses a cached page or asks the fragment's own EpisodesDetailsFeedViewModel to fetch
 * one, and pages reach the list through that view model's dataSource. Pull-down, load-more and
 * scrolling near either end of the loaded range prepend or append neighbouring pages from the
 * cache or the network, and the highlighted tab follows the visible episode. Collect clicks go
 * through PlayerItemViewModel, and picking an episode reports its tab and index to the listener
 * and dismisses the dialog.
 */
package com.torbedor.shortplay.player.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qihoo360.replugin.c
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.PageTrack
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.utils.AndroidScheduler
import com.torbedor.base.router.IMine
import com.torbedor.base.router.ProviderLoginCallback
import com.torbedor.base.router.mine
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.EpisodesDetailsFeedViewModel
import com.torbedor.shortplay.feed.viewmodel.PlayerItemViewModel
import com.torbedor.shortplay.player.adapter.EpisodesDialogTabItemAdapter
import com.torbedor.shortplay.player.adapter.EpisodesDialogVideoItemAdapter
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.ui.view.CircleRefreshHeader
import com.torbedor.shortplay.player.ui.view.EpisodesLoadMoreFooter
import com.torbedor.app.vod.scene.ui.video.scene.ListDiffCallbackFactory
import com.torbedor.shortplay.player.utils.RecyclerViewEventUtil
import com.torbedor.ui.smartrefresh.SmartRefreshLayout
import com.torbedor.ui.smartrefresh.api.RefreshLayout
import com.torbedor.ui.smartrefresh.listener.OnRefreshLoadMoreListener
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.ScreenUtils
import com.torbedor.utils.ToastUtil
import com.torbedor.utils.Util
import com.torbedor.utils.extension.getDp
import com.torbedor.utils.extension.gone
import com.torbedor.utils.extension.visible
import com.torbedor.utils.livedatabus.LiveDataBus
import org.json.JSONObject

/**
 * Acts as its own tracking page (page name and type come from the getters at the end) and as the
 * refresh/load-more listener of the SmartRefreshLayout.
 */
class EpisodesListDialog : DialogFragment(), ITrackable, ITrackPage,
    OnRefreshLoadMoreListener {

    private var networkFailedIcon: TextView? = null

    /**
     * Handed to the collect and uncollect calls, and its "collect_add" and "collect_remove"
     * observables are subscribed in initListener to react to the outcome.
     */
    private val mBlockManager = BlockManager(this)

    /**
     * Cached pages keyed by zero-based tab index, each holding up to ten episodes. It must be
     * assigned through setData before the view is created, because initView reads it and the
     * property is lateinit.
     */
    private lateinit var pageData: MutableMap<Int, ArrayList<VideoModel>>

    private var errorView: ConstraintLayout? = null

    private var rvTop: RecyclerView? = null

    private lateinit var videoItemAdapter: EpisodesDialogVideoItemAdapter

    /**
     * Taken from a static getter rather than from this fragment, so pages loaded here are copied
     * into it in the dataSource observer and become visible outside the dialog.
     */
    private var topPageViewModel: EpisodesDetailsFeedViewModel? = null

    private lateinit var tabItemAdapter: EpisodesDialogTabItemAdapter

    private var loadingView: LinearLayout? = null

    /**
     * Position of the starting episode inside its page of ten, used as the scroll target and as
     * the highlighted "playing" item.
     */
    private var initVideoIndex = 0

    /**
     * Scoped to this fragment, so it holds this dialog's list, its paging counters and its request
     * events.
     */
    private var mViewModel: EpisodesDetailsFeedViewModel? = null

    private var smartLayout: SmartRefreshLayout? = null

    // 是否收藏
    private var isCollected = false

    private lateinit var tabLinearLayoutManager: LinearLayoutManager

    private var collectViewModel: PlayerItemViewModel? = null

    private lateinit var videoLinearLayoutManager: LinearLayoutManager

    /**
     * Zero-based tab index last chosen by tapping a tab; it is updated only in the tab click
     * handler.
     */
    var currentTabPosition = 0

    private var mListener: OnItemClickListener? = null

    private var mEpisodesId: String? = null

    /**
     * Tabs are built only once per setData call; later refreshes update the title and collect
     * state but keep the tab list.
     */
    private var isFirstInitTab = true

    private var tvEpisodesName: TextView? = null

    /**
     * Zero-based tab index of the starting page. The view model's page numbers are one higher, so
     * tab 2 is requested as page 3.
     */
    private var initPageIndex = 1

    /**
     * Total episode count taken from collectionInfo.currentCount of the first item; it drives the
     * tab count and the header text.
     */
    private var videoCount = 0

    private var isEpisodesDetails = true

    private var tvCurrentNum: TextView? = null
    private var tvCollectEpisodes: TextView? = null
    private var close: ImageView? = null
    private var rvList: RecyclerView? = null

    /**
     * Tracks which list rows have been reported as exposed; its cache is cleared on view creation
     * and on every resume so visible rows are reported again.
     */
    private val recyclerViewEventUtil = RecyclerViewEventUtil()
    /**
     * Created in initView before anything is tracked; the tracking helpers read it and would throw
     * if they ran earlier.
     */
    private lateinit var mViewTrack: IViewTrack

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with an inflater built from c.getPluginContext(), so the layout and its R ids
        // resolve against that context; when no inflater is obtained the fragment has no view.
        val pluginInflater = LayoutInflater.from(c.getPluginContext()) ?: return null
        return pluginInflater.inflate(R.layout.episodes_list_dialog, container, false)
    }

    /**
     * Fills the header from the first item and, only on the first call after setData, builds the
     * page tabs. Callers pass a non-empty list, because first() is used for the collect status.
     */
    @SuppressLint("SetTextI18n")
    private fun setTabAndCollectionState(videoItems: ArrayList<VideoModel>) {
        tvEpisodesName?.text = videoItems.firstOrNull()?.collectionInfo?.playName ?: ""
        videoCount = videoItems.firstOrNull()?.collectionInfo?.currentCount ?: 0
        tvCurrentNum?.text =
            if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") "全$videoCount" + "集" else "更新至$videoCount" + "集"
        // collectStatus 2 means collected; a missing status falls back to 1, so it counts as not
        // collected.
        isCollected = (videoItems.first().collectionInfo?.collectStatus ?: 1) == 2
        tvCollectEpisodes?.text = context?.getString(
            if (isCollected)
                R.string.episodes_list_dialog_btn_text_sel
            else
                R.string.episodes_list_dialog_btn_text_nor
        )
        tvEpisodesName?.apply {
            // Leaves 168dp of the screen width for the count and collect button. For example, a
            // 360dp wide screen gives the title at most 192dp.
            maxWidth = ScreenUtils.getScreenWidth(this@EpisodesListDialog.context) - getDp<Int>(168)
        }
        if (!isFirstInitTab) return
        val tabTopList = ArrayList<TabTop>()
        // Ten episodes per tab, rounded up: 25 episodes give (24 / 10) + 1 = 3 tabs. With 0
        // episodes, -1 / 10 truncates to 0, so one tab is still built.
        val tabCount = (videoCount - 1) / 10 + 1
        for (i in 0 until tabCount) {
            // Tab i's label is the prefix i glued to "1-…". For example, i = 1 gives "11-20集", and
            // the last tab of 25 episodes gives "21-25集", because it ends at videoCount instead of
            // a multiple of ten.
            val tabPrefix = if (i == 0) "" else "${i}"
            val tabInfo = TabTop(
                if (i != tabCount - 1) {
                    tabPrefix + "1-${(i + 1) * 10}集"
                } else {
                    tabPrefix + "1-${videoCount}集"
                },
                i == initPageIndex
            )
            tabTopList.add(tabInfo)
        }
        tabItemAdapter.setData(tabTopList)
        isFirstInitTab = false
        rvTop?.let {
            // The tab strip is shown only from three tabs up, meaning more than 20 episodes.
            if (videoCount > 20) {
                it.visible()
            } else {
                it.gone()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied in onStart, because the dialog's window exists only once
        // the dialog has been created.
        setWindowStyle(dialog)
    }

    fun onTrackEvent(trackable: ITrackable, event: String, params: JSONObject?): Boolean {
        // Adds this page's name and type to every tracked event that does not already carry them.
        // Returning true lets the event go on.
        params?.putIfAbsent("page", pageName);
        params?.putIfAbsent("page_type", pageType);
        return true;
    }

    private fun createViewTrack(rootView: View): IViewTrack {
        // Wires this fragment as the page and onTrackEvent as the per-event hook of the page
        // tracker bound to the root view.
        return PageTrack(this, rootView, this::onTrackEvent) as IViewTrack
    }

    override fun onResume() {
        super.onResume()
        // Sends the page-resume event and, when the starting page is already cached, the enter
        // event.
        trackShow()
        clearCacheVisibleItems()
    }

    // 清除曝光缓存，使当前可见的 item 可以重新上报
    private fun clearCacheVisibleItems() {
        recyclerViewEventUtil.clearCacheMap()
        recyclerViewEventUtil.handleCurrentVisibleItems(false)
    }

    /**
     * Marks only the tab at tabIndex as selected, or none when tabIndex is null, then scrolls the
     * strip to it once layout has run. indexOf works because TabTop compares by value and each
     * tab's name is distinct.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun checkTabState(tabIndex: Int?) {
        tabItemAdapter.data.forEach {
            val index = tabItemAdapter.data.indexOf(it)
            it.isSelect = tabIndex != null && tabIndex == index
        }
        tabItemAdapter.notifyDataSetChanged()

        rvTop?.post {
            tabIndex?.let { rvTop?.smoothScrollToPosition(it) }
        }
    }

    /**
     * Replaces the list with videoItems and scrolls to scrollTo, optionally after 300 ms, and
     * optionally highlights that row as playing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setRvDataAndPosition(
        videoItems: ArrayList<VideoModel>?,
        scrollTo: Int,
        delay: Boolean = false,
        showPlaying: Boolean = false
    ) {
        // Does nothing unless the list has an item at scrollTo. For example, scrollTo 9 needs at
        // least 10 items.
        if (videoItems == null || videoItems.size < scrollTo + 1) return
        // The playing highlight is cleared before the new data arrives, so a stale row from the
        // previous page is not left marked.
        videoItemAdapter.setCurrentPlaying(null)
        // Setting dataSource hands the list to the observer in initListener, which diffs it into
        // the adapter.
        mViewModel?.dataSource?.value = videoItems
        videoItemAdapter.notifyDataSetChanged()
        if (showPlaying) {
            videoItemAdapter.setCurrentPlaying(videoItems[scrollTo])
            videoItemAdapter.notifyItemChanged(scrollTo)
        }
        // Scrolling is posted so that it runs after the adapter change has been laid out.
        rvList?.postDelayed({
            rvList?.smoothScrollToPosition(scrollTo)
        }, if (delay) 300L else 0L)
    }

    private fun rvToPosition(position: Int) {
        rvList?.post {
            rvList?.smoothScrollToPosition(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The exposure cache is cleared before the list exists, so rows of a previous showing are
        // reported again.
        clearCacheVisibleItems()
        initView(view)
    }

    private fun initView(view: View) {
        mViewTrack = createViewTrack(view)
        // NewInstanceFactory with this fragment as owner gives each dialog instance its own view
        // model.
        mViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.NewInstanceFactory()
            )[EpisodesDetailsFeedViewModel::class.java]
        topPageViewModel= EpisodesDetailsFeedViewModel.getViewModel()
        mViewModel?.pageData=pageData
        // One-based episode order of the starting item. For example, tab 2 and index 3 give 2 * 10
        // + 3 + 1 = 24.
        mViewModel?.initVideoSort = initPageIndex * 10 + initVideoIndex + 1
        // firstLoad is true only when the host passed an empty cache; the first successful refresh
        // then highlights the starting episode.
        mViewModel?.firstLoad =
            mViewModel?.pageData?.isEmpty() == true
        collectViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[PlayerItemViewModel::class.java]
        // findView must run before initListener, because it creates the adapters and layout
        // managers that initListener uses.
        findView(view)
        initListener()
        mEpisodesId?.let {
            mViewModel?.episodesId = it
        }
        // Assigned after initListener, which already sets pageIndex to initPageIndex + 1, so the
        // refresh below requests the starting tab's page.
        mViewModel?.collectType = 2
        // Without a cached starting page, a network refresh is started behind the loading view;
        // otherwise the cached page is shown at once.
        if (mViewModel?.pageData == null || !mViewModel?.pageData!!.containsKey(initPageIndex)) {
            mViewModel?.refresh()
            loadingView?.visible()
        } else {
            val videoItems = mViewModel?.pageData?.get(initPageIndex)
            // Fewer than ten cached items mean the page is the last one. A missing list counts as
            // 0, so it also disables load-more.
            smartLayout?.setNoMoreData(videoItems?.size ?: 0 < 10)
            if (videoItems != null && videoItems.isNotEmpty()) {
                setTabAndCollectionState(videoItems)
            }
            checkTabState(initPageIndex)
            // The final true highlights the starting episode as playing.
            setRvDataAndPosition(videoItems, initVideoIndex, false, true)
        }
    }

    /**
     * Asks the server for the collection's collect status, keyed by the first item's playId, but
     * only when there is data and the user is logged in. The answer arrives through
     * episodesCollectionStatus.
     */
    private fun checkCollectState() {
        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
            if (videoItemAdapter.data.size > 0 && isLogin(account())) {
                val video = videoItemAdapter.data.first()
                mViewModel?.getVideoStatusNew(
                    video?.collectionInfo?.playId,
                    "collection_play"
                )
            }
        } else {
            if (videoItemAdapter.data.size > 0 && isLogin(account())) {
                val video = videoItemAdapter.data.first()
                mViewModel?.getVideoStatusNew(
                    video?.collectionInfo?.playId,
                    when (video?.collectionInfo?.collectionType ?: 0) {
                        1 -> "collection_play"
                        else -> "collection_video"
                    }
                )
            }
        }
    }

    private fun actionCollectClick() {
        // The first item stands for the whole collection; its author code and playId identify what
        // is collected.
        if (videoItemAdapter.data.isEmpty()) return
        val item = videoItemAdapter.data.firstOrNull() ?: return
        // 请求接口收藏或者取消收藏
        if (isCollected) {
            // The current isCollected chooses the action. The flag itself changes only when the
            // block manager reports success.
            collectViewModel?.unCollect(
                item.videoAuthor?.authorCode,
                item.collectionInfo?.playId,
                getGroupType(),
                mBlockManager
            )
        } else {
            collectViewModel?.collect(
                item.videoAuthor?.authorCode,
                item.collectionInfo?.playId,
                getGroupType(),
                mBlockManager
            )
        }
        // Updates the first item's status and informs the mine module right away, before the
        // server answer. The mine flag is 2 when removing and 1 when adding, because isCollected
        // still holds the old state here.
        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
            item?.collectionInfo?.let {
                it.collectStatus = if (!isCollected) 2 else 1
            }
            mine().handleVideoCollect(
                if (isCollected) 2 else 1,
                item
            )
        }
    }

    /**
     * Tells the mine module of a confirmed change, using 1 for collected and 2 for not collected.
     * This is the reverse of collectStatus, where 2 means collected. It also rewrites every cached
     * item's status.
     */
    private fun handleCollectionMsg(isCollected: Boolean) {
        if (videoItemAdapter.data.size > 0) {
            val item = videoItemAdapter.data.firstOrNull()
            if (item != null) {
                // collectionType 1 goes to the short-play handler; any other or missing type goes
                // to the collection handler.
                if ((item.collectionInfo?.collectionType ?: 0) == 1) {
                    IMine.insOrNull()?.handleShortPlayCollect(if (isCollected) 1 else 2, item)
                } else {
                    IMine.insOrNull()?.handleCollectionCollect(if (isCollected) 1 else 2, item)
                }
            }
            refreshDataCollectionStatus(isCollected)
        }
    }

    /**
     * Connects list scrolling, the event bus, the buttons and every view model stream. It also
     * sets pageIndex, so it has to run before the first refresh in initView.
     */
    @SuppressLint("CheckResult")
    private fun initListener() {
        initRecycleViewListener()
        // 更新当前播放视频item
        LiveDataBus.get().with<Pair<Int, Int>>("DETAILS_REFRESH_VIDEO_ITEM")
            .observe(this) {
                val tabIndex = it.first
                val videoIndex = it.second
                checkTabState(tabIndex)
                // A missing or empty page triggers a refresh of that tab (page number tabIndex +
                // 1); otherwise the cached page is shown and the episode is highlighted.
                if (!mViewModel?.pageData.orEmpty().containsKey(tabIndex) ||
                    mViewModel?.pageData.orEmpty()[tabIndex].isNullOrEmpty()
                ) {
                    // pageData 里没有数据，重新请求接口加载该页
                    mViewModel?.pageIndex = tabIndex + 1
                    mViewModel?.refresh()
                } else {
                    setRvDataAndPosition(
                        mViewModel?.pageData.orEmpty()[tabIndex], videoIndex, false, true
                    )
                }
            }

        tvCollectEpisodes?.setOnClickListener {
            // Both callbacks run the same toggle, either at once when logged in or after a
            // successful login.
            loginActionInternal(
                loginSuccess = {
                    actionCollectClick()
                },
                request = {
                    actionCollectClick()
                }
            )
        }

        close?.setOnClickListener {
            dismiss()
            trackClose()
        }

        // Retry from the error view: hides it, shows the loading view and repeats the refresh.
        networkFailedIcon?.setOnClickListener {
            errorView?.gone()
            loadingView?.visible()
            mViewModel?.refresh()
        }

        // View model page numbers are one-based. For example, initPageIndex 0 requests page 1.
        mViewModel?.pageIndex = initPageIndex + 1

        // Result of checkCollectState. Besides the button, it rewrites every cached item so that
        // pages reused from pageData show the same state.
        mViewModel?.episodesCollectionStatus?.observe(this) { collectStatus ->
            isCollected = collectStatus
            // 修改当前合集全量数据的收藏状态
            refreshDataCollectionStatus(isCollected)
            tvCollectEpisodes?.text = context?.getString(
                if (isCollected)
                    R.string.episodes_list_dialog_btn_text_sel
                else
                    R.string.episodes_list_dialog_btn_text_nor
            )
        }

        // Result of an uncollect request. True updates the toast, the button, the flag, the mine
        // module and tracking; false shows a network error toast after one second.
        mBlockManager.getObservable("collect_remove", Boolean::class.java)
            .observeOn(AndroidScheduler.mainThread())
            .subscribe {
                if (it) {
                    ToastUtil.centerShow(context?.getString(R.string.play_episodes_list_dialog_chase_nor))
                    tvCollectEpisodes?.text =
                        context?.getString(R.string.episodes_list_dialog_btn_text_nor)
                    isCollected = false
                    handleCollectionMsg(isCollected)
                    trackCollection(isCollected)
                } else {
                    // 网络异常，请检查网络
                    HandlerUtil.postDelay(1000L) {
                        ToastUtil.centerShow("网络异常，请检查网络")
                    }
                }
            }
        // Same handling as above for a collect request, setting the state to collected.
        mBlockManager.getObservable("collect_add", Boolean::class.java)
            .observeOn(AndroidScheduler.mainThread())
            .subscribe {
                if (it) {
                    isCollected = true
                    ToastUtil.centerShow(context?.getString(R.string.play_episodes_list_dialog_chase_sel)) //  已追剧
                    tvCollectEpisodes?.text =
                        context?.getString(R.string.episodes_list_dialog_btn_text_sel)
                    handleCollectionMsg(isCollected)
                    trackCollection(isCollected)
                } else {
                    // 网络异常，请检查网络
                    HandlerUtil.postDelay(1000L) {
                        ToastUtil.centerShow("网络异常，请检查网络")
                    }
                }
            }

        // The only place the adapter's contents are replaced. It diffs against a copy of the
        // current data so that only changed rows are animated.
        mViewModel?.dataSource?.observe(this) {
            val videoItems = it.filterIsInstance<VideoModel>()
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                ListDiffCallbackFactory.FACTORY.create(
                    videoItemAdapter.data.toList(),
                    videoItems
                )
            )
            videoItemAdapter.setData(videoItems)
            diffResult.dispatchUpdatesTo(videoItemAdapter)
            // Copies every cached page into the shared view model, so both hold the same pages
            // after any list change.
            mViewModel?.pageData?.let { map ->
                topPageViewModel?.pageData?.let {
                    it.putAll(map)
                }
            }
            val videoModel = videoItems.firstOrNull()
            // The collect state is read again from the first shown item, so it follows whatever
            // page is now displayed.
            isCollected = videoModel?.collectionInfo?.collectStatus == 2
            tvCollectEpisodes?.text = context?.getString(
                if (isCollected)
                    R.string.episodes_list_dialog_btn_text_sel
                else
                    R.string.episodes_list_dialog_btn_text_nor
            )
            checkCollectState()
        }
        mViewModel?.loadMoreEvent?.observe(this) {
            when (it) {
                is RequestEvent.Success -> {
                    // A refresh fills the list from scratch; a load-more only needs its footer
                    // state updated, because its items arrive through dataSource.
                    if (it.isRefresh) {
                        smartLayout?.finishRefresh()
                        loadingView?.gone()
                        val list = mViewModel?.dataSource?.value
                        // An empty refresh result leaves the list, the tabs and the collect button
                        // unchanged.
                        if (list.isNullOrEmpty()) return@observe

                        val video = list.filterIsInstance<VideoModel>().firstOrNull()
                        isCollected = video?.collectionInfo?.collectStatus == 2
                        tvCollectEpisodes?.text = context?.getString(
                            if (isCollected)
                                R.string.episodes_list_dialog_btn_text_sel
                            else
                                R.string.episodes_list_dialog_btn_text_nor
                        )
                        // The cast assumes dataSource holds an ArrayList of VideoModel.
                        val videoItems = list as ArrayList<VideoModel>
                        setRvDataAndPosition(
                            videoItems,
                            initVideoIndex,
                            false,
                            mViewModel?.firstLoad == true
                        )
                        // After the first refresh, later refreshes scroll without highlighting a
                        // playing row.
                        mViewModel?.firstLoad = false
                        // Broadcasts the whole page cache under DIALOG_REFRESH_DATA so other
                        // screens can reuse the loaded pages.
                        LiveDataBus.get()
                            .with<Map<Int, ArrayList<VideoModel>>>(DIALOG_REFRESH_DATA)
                            .postValue(mViewModel?.pageData)
                        setTabAndCollectionState(videoItems)
                        // A page shorter than ten items is the last one, so load-more is turned
                        // off.
                        smartLayout?.setNoMoreData(list.isEmpty() || list.size < 10)
                        trackCurrentPage()
                    } else {
                        // hasNext from the request decides whether more pages can follow.
                        smartLayout?.setNoMoreData(!it.hasNext)
                        smartLayout?.finishLoadMore()
                    }
                }

                is RequestEvent.Error -> {
                    // A failed refresh replaces the list with the error view; a failed load-more
                    // only marks the footer as failed.
                    if (it.isRefresh) {
                        loadingView?.gone()
                        errorView?.visible()
                        smartLayout?.finishRefresh()
                    } else {
                        smartLayout?.finishLoadMore(false)
                    }
                }
                else -> {}
            }
        }
        // After an earlier page is fetched by pull-down, the list scrolls to that page's size. For
        // example, after ten prepended items it goes to position 10, which keeps the previous
        // first episode at the top. loadBeforeing is cleared only for a non-empty result.
        mViewModel?.loadBefore?.observe(this) { list ->
            smartLayout?.finishRefresh()
            list?.let {
                if (it.isNotEmpty()) {
                    rvToPosition(it.size)
                    mViewModel?.loadBeforeing = false
                }
            }
        }
        smartLayout?.setOnRefreshLoadMoreListener(this)
        if (isLogin(account())) {
            checkCollectState()
        }
    }

    private fun initRecycleViewListener() {
        // Each row that becomes visible is reported once until the exposure cache is cleared.
        recyclerViewEventUtil.setRecyclerItemExposeListener(rvList) { isVisible, position ->
            if (isVisible) {
                trackItemShow(position)
            }
        }
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling up: the highlighted tab follows the first fully visible episode, and
                // the previous cached page is prepended when the top of the loaded range is
                // reached.
                if (dy < 0) {//往前滑
                    val firstVisibleItemPosition =
                        videoLinearLayoutManager.findFirstVisibleItemPosition()
                    val firstCompletelyVisiblePosition =
                        videoLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    // Tab index from the episode order: order 24 belongs to tab (24 - 1) / 10 = 2.
                    // It is null when no row is fully visible, and then no tab stays selected.
                    val tabIndex =
                        videoItemAdapter.data.getOrNull(firstCompletelyVisiblePosition)?.collectionInfo?.let { (it.order - 1) / 10 }
                    val firstVisibleOrder =
                        videoItemAdapter.data.getOrNull(firstVisibleItemPosition)?.collectionInfo?.order
                            ?: 0
                    val firstDataOrder =
                        videoItemAdapter.data.firstOrNull()?.collectionInfo?.order ?: 0

                    val firstSubIndex = (firstVisibleOrder - 1) / 10
                    // For a loaded range that starts on a page boundary such as order 11, 11 / 10
                    // = 1 matches the first visible item's (11 - 1) / 10 = 1, so the condition
                    // below can hold.
                    val firstOrderSubIndex = firstDataOrder / 10

                    //滑到已加载数据的顶部
                    if (firstSubIndex == firstOrderSubIndex && firstSubIndex > 0 && firstVisibleOrder - firstDataOrder <= 1) {
                        // Only a non-empty cached previous page is prepended; otherwise pull-down
                        // fetches it through onRefresh.
                        if (mViewModel?.pageData?.containsKey(firstSubIndex - 1) == true && (mViewModel?.pageData?.get(
                                firstSubIndex - 1
                            )?.size
                                ?: 0) > 0
                        ) {
                            mViewModel?.appendItemsToFront(
                                mViewModel?.pageData?.get(firstSubIndex - 1)
                            )
                        }
                    }
                    checkTabState(tabIndex)
                } else {//往后滑
                    // Scrolling down: the tab follows the last fully visible episode, and the next
                    // cached page is appended near the bottom of the loaded range.
                    val lastVisibleItemPosition =
                        videoLinearLayoutManager.findLastVisibleItemPosition()
                    val lastCompletelyVisiblePosition =
                        videoLinearLayoutManager.findLastCompletelyVisibleItemPosition()
                    val lastCompletelyVisibleOrder =
                        videoItemAdapter.data.getOrNull(lastCompletelyVisiblePosition)?.collectionInfo?.order
                            ?: 0
                    val lastCompletelyVisibleIndex = (lastCompletelyVisibleOrder - 1) / 10
                    val lastVisibleOrder =
                        videoItemAdapter.data.getOrNull(lastVisibleItemPosition)?.collectionInfo?.order
                            ?: 0
                    val lastVisibleIndex = (lastVisibleOrder - 1) / 10
                    val lastDataOrder =
                        videoItemAdapter.data.lastOrNull()?.collectionInfo?.order ?: 0
                    val lastOrderSubIndex = (lastDataOrder - 1) / 10

                    //设置是否可以自动加载更多
                    smartLayout?.let {
                        // Load-more is switched off while the last visible episode lies in the
                        // last tab and switched back on elsewhere.
                        it.setNoMoreData(lastVisibleIndex == tabItemAdapter.data.size - 1)
                    }

                    //滑到已加载数据的底部
                    if (lastVisibleIndex == lastOrderSubIndex && dy > 0 && lastDataOrder - lastVisibleOrder <= 1) {
                        if (mViewModel?.pageData?.containsKey(lastVisibleIndex + 1) == true && (mViewModel?.pageData?.get(
                                lastVisibleIndex + 1
                            )?.size
                                ?: 0) > 0
                        ) {
                            // Appends only while the user is dragging, so settling and fling
                            // scrolls do not append the next page.
                            if (rvList != null && rvList!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                mViewModel?.appendItemsToEnd(mViewModel?.pageData?.get(lastVisibleIndex + 1))
                            }
                        }
                    }
                    checkTabState(lastCompletelyVisibleIndex)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        tabItemAdapter.setOnItemClickListener(object :
            EpisodesDialogTabItemAdapter.OnItemClickListener {
            // Tapping a tab shows that page from the cache, or requests page position + 1 when it
            // is missing. The request is refused while offline.
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(position: Int, item: String?) {
                if (!Util.isNetworkAvailable(activity)) {
                    ToastUtil.centerShow(
                        c.getPluginContext().resources.getString(R.string.net_error)
                    )
                    return
                }
                currentTabPosition = position
                checkTabState(position)
                if (mViewModel?.pageData == null || mViewModel?.pageData?.get(position).isNullOrEmpty()) {
                    mViewModel?.pageIndex = position + 1
                    mViewModel?.refresh()
                } else {
                    // The cached page replaces the list; the non-null assertion holds because the
                    // branch above handles a missing or empty page.
                    mViewModel?.setItems(mViewModel?.pageData?.get(position)!!)
                    rvToPosition(0)
                    trackCurrentPage()
                }

            }
        })

        videoItemAdapter.setOnItemClickListener(object :
            EpisodesDialogVideoItemAdapter.OnItemClickListener {
            override fun onItemClick(item: VideoModel?, position: Int) {
                if (isEpisodesDetails) { // 合集页才走选集逻辑
                    // Converts the one-based episode order back to (tab, index). For example,
                    // order 24 gives (2, 3), the same pair setData takes.
                    mListener?.onItemClick(
                        Pair(
                            (item?.collectionInfo?.order!! - 1) / 10,
                            (item?.collectionInfo?.order!! - 1) % 10
                        )
                    )
                    trackClickVideo(position)
                    dismiss()
                }
            }
        })
    }

    /**
     * While ChannelConfigManager reports reviewing, collect requests use the "collection_video"
     * group; otherwise they use "collection_play".
     */
    private fun getGroupType(): String {
        return if (ChannelConfigManager.isInReviewing()) {
            "collection_video"
        } else {
            "collection_play"
        }
    }

    /**
     * Returns true when offline, after showing a toast and stopping the matching refresh or
     * load-more animation, so callers just return.
     */
    private fun checkNetwork(isRefresh: Boolean): Boolean {
        if (!Util.isNetworkAvailable(activity)) {
            ToastUtil.centerShow(c.getPluginContext().resources.getString(R.string.net_error))
            if (!isRefresh) {
                smartLayout?.finishLoadMore(false)
            } else {
                smartLayout?.finishRefresh()
            }
            return true
        }
        return false
    }

    /**
     * Opens the login flow through the mine module and runs request only when login succeeds.
     */
    private fun goToLogin(
        request: () -> Unit
    ) {
        val bundle = Bundle()
        bundle.putInt(
            "loginSources", 0
        )
        mine().jumpToLogin(
            bundle, false,
            object : ProviderLoginCallback {
                override fun onLoginSuccess() {
                    request.invoke()
                }
            }
        )
    }

    /**
     * Runs loginSuccess when already logged in and otherwise goes to login. The second check reads
     * the login state again instead of using an else.
     */
    private fun loginActionInternal(
        loginSuccess: () -> Unit,
        request: () -> Unit
    ) {
        if (isLogin(account())) {
            loginSuccess.invoke()
        }

        // 未登录
        if (!isLogin(account())) {
            goToLogin(request)
        }
    }

    /**
     * Reports one exposed row. Collection and video fields are added only when the adapter has an
     * item at that position.
     */
    private fun trackItemShow(position: Int) {
        val params = JSONObject().apply {
            putIfAbsent("position", "heji")
            putIfAbsent("content", tvCollectEpisodes?.text) //  收藏按钮文案
            val video = videoItemAdapter.data.getOrNull(position)
            if (video != null) {
                putIfAbsent("duanshipinheji_id", mEpisodesId) // 短视频合集id
                putIfAbsent("duanshipinheji_name", video.collectionInfo?.playName) // 短视频合集title
                putIfAbsent("duanshipin_name", video.desc) // 短视频title
                putIfAbsent("duanshipin_id", video.vid) // 短视频id
            }
        }
        doTrackEvent(mViewTrack, "get_duanshipinhejifloat_content", params)
    }

    private fun trackCurrentPage() {
        // Reports rows 0 to the last visible position. When nothing is laid out, the position is
        // -1, so the count is 0 and nothing is reported.
        val visibleCount = videoLinearLayoutManager.findLastVisibleItemPosition() + 1
        for (i in 0 until visibleCount) {
            trackItemShow(i)
        }
    }

    private fun trackClose() {
        // With no data there is no collection name, so no close event is sent.
        if (videoItemAdapter.data.isEmpty()) return
        val params = JSONObject().apply {
            putIfAbsent("position", "heji")
            putIfAbsent("duanshipinheji_id", mEpisodesId)
            putIfAbsent("duanshipinheji_name", videoItemAdapter.data.firstOrNull()?.collectionInfo?.playName) // 短视频合集title
            putIfAbsent("content", "关闭")
        }
        doTrackEvent(mViewTrack, "click_duanshipinhejifloat_content", params)
    }

    /**
     * 合集详情展示埋点
     */
    private fun trackShow() {
        // 进入页面+弹层曝光
        doTrackEvent(mViewTrack, "__event_page_on_resume", null)
        // The enter event needs the starting page in the cache, because its name comes from that
        // page's first item.
        if (mViewModel?.pageData?.containsKey(initPageIndex) == true) {
            val params = JSONObject().apply {
                putIfAbsent("duanshipinheji_id", mEpisodesId) // 短视频合集id
                putIfAbsent(
                    "duanshipinheji_name",
                    mViewModel?.pageData?.get(initPageIndex)?.firstOrNull()?.collectionInfo?.playName
                        ?: ""
                ) // 短视频合集title
            }
            doTrackEvent(
                mViewTrack,
                "enter_duanshipinhejifloat_page",
                params
            )
        }
    }


    /**
     * 合集详情点击埋点
     */
    private fun trackClickVideo(position: Int) {
        val params = JSONObject().apply {
            putIfAbsent(
                "position",
                if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") "选集" else "heji"
            )
            putIfAbsent("duanshipinheji_id", mEpisodesId) // 短视频合集id
            putIfAbsent(
                "duanshipinheji_name",
                videoItemAdapter.data.firstOrNull()?.collectionInfo?.playName
            ) // 短视频合集title
            // Uses the adapter position that was clicked. This is called before dismiss, so the
            // adapter still holds that row.
            putIfAbsent("duanshipin_name", videoItemAdapter.data[position]?.desc) // 短视频title
            putIfAbsent("duanshipin_id", videoItemAdapter.data[position]?.vid) // 短视频id
        }
        doTrackEvent(
            mViewTrack,
            "click_duanshipinhejifloat_content",
            params
        )
    }

    /**
     * Records the button text after a confirmed collect change; the branch on the two equal
     * literals always takes the first form.
     */
    private fun trackCollection(isCollected: Boolean) {
        if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") {
            val params = JSONObject().apply {
                putIfAbsent("position", "favorite_button")
                putIfAbsent(
                    "duanshipinheji_id",
                    mEpisodesId
                ) // 短视频合集id
                putIfAbsent(
                    "duanshipinheji_name",
                    videoItemAdapter.data.firstOrNull()?.collectionInfo?.playName ?: ""
                ) // 短视频合集title
                putIfAbsent("content", if (isCollected) "已收藏" else "未收藏") // 按钮文案
            }
            doTrackEvent(
                mViewTrack,
                "click_duanshipinhejifloat_content",
                params
            )
        } else {
            val params = JSONObject().apply {
                putIfAbsent("position", "heji")
                putIfAbsent(
                    "duanshipinheji_id",
                    mEpisodesId
                ) // 短视频合集id
                putIfAbsent(
                    "duanshipinheji_name",
                    videoItemAdapter.data.firstOrNull()?.collectionInfo?.playName ?: ""
                ) // 短视频合集title
                putIfAbsent("content", if (isCollected) "已收藏" else "收藏合集") // 按钮文案
            }
            doTrackEvent(
                mViewTrack,
                "click_duanshipinhejifloat_content",
                params
            )
        }

    }

    /**
     * Looks up the views and creates the adapters and both layout managers. The lateinit ones must
     * exist before initListener and the scroll logic use them.
     */
    private fun findView(view: View) {
        tvEpisodesName = view.findViewById(R.id.tv_episodes_name)
        smartLayout = view.findViewById(R.id.smart_layout)
        // The refresh header and load-more footer need a context, so they are set only while the
        // fragment is attached.
        if (context != null) {
            smartLayout?.setRefreshHeader(
                CircleRefreshHeader(
                    context!!
                )
            )
            smartLayout?.setRefreshFooter(EpisodesLoadMoreFooter(context!!))
        }
        tvCurrentNum = view.findViewById(R.id.tv_current_num)
        tvCollectEpisodes = view.findViewById(R.id.tv_collect_episodes)
        close = view.findViewById(R.id.iv_close)
        rvTop = view.findViewById(R.id.rv_top)
        rvList = view.findViewById(R.id.rv_list)
        networkFailedIcon = view.findViewById(R.id.network_failed_icon)
        errorView = view.findViewById(R.id.errorView)
        errorView?.setBackgroundResource(R.color.color_111111)
        loadingView = view.findViewById(R.id.loadingView)
        videoItemAdapter = EpisodesDialogVideoItemAdapter()
        tabItemAdapter = EpisodesDialogTabItemAdapter()
        tabLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        videoLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvTop?.layoutManager = tabLinearLayoutManager
        rvTop?.adapter = tabItemAdapter

        rvList?.layoutManager = videoLinearLayoutManager
        rvList?.adapter = videoItemAdapter
    }

    /**
     * The listener hears every dismissal, whether it comes from the close button, an episode pick
     * or a touch outside.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    /**
     * Removes this fragment from the manager before showing it, so repeated show calls do not add
     * the same instance twice.
     */
    override fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            remove(this@EpisodesListDialog).commit()
        }
        super.show(manager, tag)
    }


    /**
     * 修改当前合集全量数据的收藏状态
     */
    private fun refreshDataCollectionStatus(isCollected: Boolean) {
        // Walks every cached page, not only the shown one, so any page loaded later from the cache
        // has the new state.
        mViewModel?.pageData?.entries?.forEach { entry ->
            entry.value.forEach {
                it?.collectionInfo?.let { cInfo ->
                    if (isCollected) {
                        // 追剧状态：2=追剧，1=未追剧
                        cInfo.collectStatus = 2
                    } else {
                        // 追剧状态：2=追剧，1=未追剧
                        cInfo.collectStatus = 1
                    }
                }

            }
        }
    }

    /**
     * Pull-down loads the page before the first shown episode. For example, a first order of 21
     * gives page index 2, which prepends tab 1 from the cache or fetches it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (checkNetwork(true)) return
        // An empty list is filled by a fresh refresh instead.
        if (videoItemAdapter.data.isEmpty()) {
            mViewModel?.refresh()
            return
        }

        val dataPageOrder = videoItemAdapter.data.firstOrNull()?.collectionInfo?.order ?: 0
        val loadPageNo = (dataPageOrder - 1) / 10

        // Tab 0 is the start of the collection, so the refresh stops with an "already first
        // episode" toast.
        if (loadPageNo == 0) {
            smartLayout?.finishRefresh()
            ToastUtil.showShort("已是第一集")
            return
        } else {
            if (mViewModel?.pageData.orEmpty().containsKey(loadPageNo - 1)) {
                smartLayout?.finishRefresh()
                val videoItems = mViewModel?.pageData?.get(loadPageNo - 1)
                if (videoItems != null) {
                    mViewModel?.appendItemsToFront(videoItems)
                    // The scroll waits 100 ms so the prepended items are in the adapter. Scrolling
                    // to their count brings back the episode that was first before.
                    HandlerUtil.postDelay(100) {
                        rvToPosition(videoItems.size)
                    }
                }
            } else {
                // beforePage tells the view model which tab to fetch; the loadBefore observer
                // finishes the refresh.
                mViewModel?.beforePage = loadPageNo
                mViewModel?.loadBefore()
            }
        }
        // Load-more is turned back on after moving upward, since earlier scrolling may have
        // disabled it in the last tab.
        smartLayout?.setEnableLoadMore(true)
    }

    /**
     * Pull-up appends the page after the last shown episode, from the cache when present or else
     * from the network.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (checkNetwork(false)) return
        //查出是第几页
        if (videoItemAdapter.data.isEmpty()) {
            mViewModel?.refresh()
            return
        }
        val lastDataPageOrder = videoItemAdapter.data.last()?.collectionInfo?.order ?: 0
        // Last order 20 gives page index (20 - 1) / 10 = 1, so tab 2 is next.
        val loadPageNo = (lastDataPageOrder - 1) / 10

        val lastDataOrder = videoItemAdapter.data.last()?.collectionInfo?.order
        val collectionCurrentCount = videoItemAdapter.data.last()?.collectionInfo?.currentCount
        // 已加载到最后一集，不再加载更多
        if (lastDataOrder == collectionCurrentCount) {
            smartLayout?.setNoMoreData(true)
            return
        }
        if (mViewModel?.pageData.orEmpty().containsKey(loadPageNo + 1)) {
            smartLayout?.finishLoadMore()
            mViewModel?.appendItemsToEnd(mViewModel?.pageData?.get(loadPageNo + 1))
        } else {
            // Tab loadPageNo + 1 is view model page loadPageNo + 2. For example, tab 2 is
            // requested as page 3.
            mViewModel?.pageIndex = loadPageNo + 2
            mViewModel?.loadMore()
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }

    /**
     * Must be called before the dialog is shown. pair holds (tab index, index within tab), and
     * pageData is the host's page cache, which is handed on to the view model. The tabs are
     * rebuilt on the next load.
     */
    fun setData(
        pair: Pair<Int, Int>, episodesId: String?, pageData: MutableMap<Int, ArrayList<VideoModel>>
    ) {
        this.initVideoIndex = pair.second
        this.initPageIndex = pair.first
        this.mEpisodesId = episodesId
        isFirstInitTab = true
        this.pageData = pageData
    }

    /**
     * Implemented by the host: onItemClick gets the picked episode as (tab index, index within
     * tab), and onDismiss runs whenever the dialog closes.
     */
    interface OnItemClickListener {
        fun onDismiss()
        fun onItemClick(item: Pair<Int, Int>)
    }

    /**
     * One page tab: its label and whether it is highlighted. It is mutable so checkTabState can
     * flip the selection in place.
     */
    data class TabTop(var name: String, var isSelect: Boolean)

    /**
     * Turns the dialog into a bottom panel: full width, 70% of screen height (a 2400px screen
     * gives 1680px), transparent background, no dimming, closing on outside touch.
     */
    private fun setWindowStyle(dialog: Dialog?) {
        val window = dialog?.window ?: return
        val attr = window.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = (ScreenUtils.getScreenHeight(context) * 0.7f).toInt()
        attr.gravity = Gravity.BOTTOM
        attr.windowAnimations = R.style.bottomAnim// 添加动画

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = attr
        window.setDimAmount(0f)
        dialog.setCanceledOnTouchOutside(true)
    }

    companion object {
        const val DIALOG_REFRESH_VIDEO_ITEM = "DIALOG_REFRESH_VIDEO_ITEM"

        /**
         * Key under which the full page cache is broadcast after each successful refresh.
         */
        const val DIALOG_REFRESH_DATA = "DETAILS_REFRESH_DATA"
    }

    /**
     * Supplies the page value that onTrackEvent adds to tracked events.
     */
    override fun getPageName(): String {
            // 合集浮层页面名称
            return "合集浮层页"
        }

    /**
     * Supplies the page_type value that onTrackEvent adds to tracked events.
     */
    override fun getPageType(): String {
            return "duanshipinhejifloat"
        }
}
