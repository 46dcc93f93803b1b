/*
 * Drives the paged episode list of a collection detail screen: the entry video is shown first,
 * then pages are fetched through FeedRepository around its position. Episode positions (order) map
 * to zero-based cache keys (order - 1) / pageSize in pageData, while request pages are one-based,
 * so pageIndex and beforePage are derived from currentVideoSort. Pull-to-refresh and load-more
 * first look for an adjacent cached page and only go to the network when it is missing. Results
 * are merged into dataSource, get URLs via getVideoUrl, and are flattened into dataSourceDialog
 * for the episode dialog. init must run before the first refresh, and the
 * loadBeforeing/loadMoreing flags stop a second request of the same kind from starting while one
 * is pending.
 */
package com.torbedor.shortplay.feed.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.HttpException
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.EpisodeDataSource
import com.torbedor.app.vod.scene.ui.widgets.load.LoadMoreAble
import com.torbedor.app.vod.scene.ui.widgets.load.RefreshAble
import com.torbedor.base.bean.VideoUrl
import com.torbedor.base.bean.getUrl
import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.player.ShortVideoStrategy
import com.torbedor.shortplay.player.provider.FeedFragmentManager
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 合集剧集详情页的数据源：按页加载剧集，并把已加载的分页缓存在 pageData 中供剧集弹窗使用
 */
class EpisodesDetailsFeedViewModel : AbsFeedViewModel(), EpisodeDataSource<VodItem>, RefreshAble.OnRefreshListener, LoadMoreAble.OnLoadMoreListener {
    companion object {
        /**
         * Resolves the view model scoped to the given fragment, or else to the top feed fragment
         * from FeedFragmentManager. A fragment that is not added yields null, and so does any
         * exception from ViewModelProvider, which makes the caller fall through to the next option
         * or receive null. Because the instance is scoped to the fragment, repeated calls for the
         * same fragment return the same view model.
         */
        fun getViewModel(feedFragment: BaseFeedFragment<*>? = null): EpisodesDetailsFeedViewModel? {
            val viewModel: EpisodesDetailsFeedViewModel? = feedFragment?.let {
                if (feedFragment.isAdded) {
                    try {
                        // NewInstanceFactory builds the class through its no-argument constructor,
                        // so this class must keep one.
                        ViewModelProvider(feedFragment, ViewModelProvider.NewInstanceFactory())[EpisodesDetailsFeedViewModel::class.java]
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            return viewModel ?: run {
                // Reached when no fragment was passed, it was not added, or the lookup on it
                // failed.
                val topFeedFragment = FeedFragmentManager.getTopFeedFragment()
                if (topFeedFragment != null && topFeedFragment.isAdded) {
                    try {
                        ViewModelProvider(topFeedFragment, ViewModelProvider.NewInstanceFactory())[EpisodesDetailsFeedViewModel::class.java]
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Every page request, whether forward, backward or from the dialog, goes through this
     * repository bound to the collection list endpoint.
     */
    override val feedRepository: FeedRepository = FeedRepository("/video/client/media/collection/video/list")
    val loadBefore = MutableLiveData<List<VideoModel>>()
    val clearScreen = MutableLiveData<Boolean>()
    val episodesCollectionStatus = MutableLiveData<Boolean>()
    val isDialogShowing = MutableLiveData<Boolean>()
    /**
     * One-based page number sent as "page" for forward requests.
     */
    var pageIndex = 1
    /**
     * One-based page number for backward requests; loadBefore does nothing while it is 0 or less.
     */
    var beforePage = -1
    var episodesId = "" //合集id

    /**
     * Stays true from the start of a backward request until it fails or returns empty, so
     * loadBefore ignores overlapping calls.
     */
    var loadBeforeing = false
    var loadMoreing = false
    /**
     * Stays true until the first refresh succeeds; while set, load-more and refresh calls are
     * turned into a full refresh.
     */
    var firstLoad = true

    /**
     * Key is the zero-based page (order - 1) / pageSize, so with pageSize 10, orders 21..30 sit
     * under key 2.
     */
    var pageData: MutableMap<Int, ArrayList<VideoModel>> = mutableMapOf()
    var initVideoSort = 1
    var currentVideoSort = 1
    /**
     * Total episode count, taken from collectionInfo.currentCount; it is compared with orders to
     * detect the last episode.
     */
    var videoCount = 0
    var videoSceneview: ShortVideoSceneView? = null

    /**剧集 短剧 集数类型*/
    var collectType = 0

    val dataSourceDialog = MutableLiveData<List<VideoModel>>()
    /**
     * The dialog reads the flattened cache, not the playing list.
     */
    override val vodDataSource: LiveData<out List<VodItem>>
        get() = dataSourceDialog

    fun init(arguments: Bundle?, initVideoItem: VideoModel?, videoSceneview: ShortVideoSceneView?) {
        this.videoSceneview = videoSceneview
        arguments?.let {
            episodesId = arguments.getString("episodesId", "")
            // A missing or non-positive VIDEO_SORT falls back to episode 1.
            initVideoSort = arguments.getInt("VIDEO_SORT", 1).run {
                if (this < 1) 1 else this
            }
            currentVideoSort = initVideoSort
            if (initVideoItem != null) {
                // The entry video is shown on its own right away, so playback can begin before any
                // page arrives.
                dataSource.value = arrayListOf(initVideoItem)
                videoCount = initVideoItem.collectionInfo?.currentCount ?: 1
                collectType = initVideoItem.collectionInfo?.collectionType ?: 2
                // 短剧样式每页10集，其余按集数类型决定分页大小
                pageSize = if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") 10 else when (collectType) {
                    1 -> 30
                    2 -> 10
                    else -> 30
                }
                initUrlLoadStrategy?.setItems(arrayListOf(initVideoItem), 0)
            }
            // Recomputed outside the entry-video branch so that pageSize is set even when
            // initVideoItem is null.
            pageSize = if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") 10 else {
                when (collectType) {
                    1 -> 30
                    2 -> 10
                    else -> 30
                }
            }
            // Episode 23 with pageSize 10 gives pageIndex (22 / 10) + 1 = 3 and beforePage 2.
            pageIndex = (initVideoSort - 1) / pageSize + 1
            beforePage = pageIndex - 1
        }
    }

    /**
     * Fetches the page given by beforePage. A null or empty result clears the flag and emits an
     * error event; a non-empty one goes to handleLoadBeforeResult.
     */
    fun loadBefore() {
        if (beforePage > 0) {
            if (!loadBeforeing) {
                loadBeforeing = true
                launch({
                    feedRepository.getEpisodesVideoItems(getBeforeQueryParams())
                }, {
                    viewModelScope.launch {
                        LOG.D("EpisodesDetailsFeedViewModel", "loadBeforeSuccess " + it?.first?.size)
                        if (it == null || it.first.isNullOrEmpty()) {
                            loadBeforeing = false
                            withContext(Dispatchers.Main) {
                                ToastUtil.showShort("请求数据失败")
                                _mLoadMoreEvent.value = RequestEvent.Error(true, -1, "请求数据失败")
                            }
                            return@launch
                        }
                        handleLoadBeforeResult(it)
                    }
                }, {
                    viewModelScope.launch {
                        // On failure the flag is cleared and beforePage is incremented before the
                        // error is reported.
                        loadBeforeing = false
                        beforePage++
                        withContext(Dispatchers.Main) {
                            when (it) {
                                is HttpException -> {
                                    // A 503 gets its own toast; either way the event carries the
                                    // HTTP code and message.
                                    if (it.code == 503) {
                                        ToastUtil.showShort("今日服务拥挤已达上限")
                                    } else {
                                        ToastUtil.showShort("请求数据失败")
                                    }
                                    _mLoadMoreEvent.value = RequestEvent.Error(true, it.code, it.errorMsg)
                                }
                                else -> {
                                    ToastUtil.showShort("请求数据失败")
                                    _mLoadMoreEvent.value = RequestEvent.Error(true, -1, "请求数据失败")
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Before the first refresh succeeds, preloads are ignored and a user load-more finishes the
     * footer and runs a full refresh instead.
     */
    override fun onLoadMore(isPreLoad: Boolean) {
        if (isPreLoad && firstLoad) return
        if (firstLoad && !isPreLoad) {
            videoSceneview?.smartRefreshLayout?.finishLoadMore()
            refresh()
            return
        }
        val items = dataSource.value
        items?.let {
            // If the last loaded item is already the final episode, a user load-more reports no
            // more data.
            if (videoCount == (items.lastOrNull() as? VideoModel)?.collectionInfo?.order && !isPreLoad) {
                _mLoadMoreEvent.value = RequestEvent.Success(false, false)
                return
            }
        }
        // Stops at the last episode; preloads skip this check and the toast.
        if (currentVideoSort > 0) {
            if (currentVideoSort == videoCount && !isPreLoad) {
                ToastUtil.showShort("已经最后了")
                _mLoadMoreEvent.value = RequestEvent.Success(false, false)
                return
            }
        }
        val lastVideo = dataSource.value?.lastOrNull() as? VideoModel
        val listCurrentOrder = lastVideo?.collectionInfo?.order ?: 0
        if (listCurrentOrder == videoCount && !isPreLoad) {
            _mLoadMoreEvent.value = RequestEvent.Success(false, false)
            return
        }
        // An order of 0 means the tail item has no collectionInfo, so the next page cannot be
        // located; the call returns without emitting any event.
        if (listCurrentOrder == 0) return

        val page = (currentVideoSort - 1) / pageSize
        // Status 2 looks up the cached page after the one holding currentVideoSort.
        val array = checkLoadStatusAndGetData(2, currentVideoSort)
        if (array != null && array.size > 0 && listCurrentOrder >= 1) {
            val cachedFirstOrder = array.firstOrNull()?.collectionInfo?.order ?: 0
            // The cached page is appended only if it starts beyond the current tail, which avoids
            // adding episodes already in the list. For a tail at order 30, a cached page starting
            // at 31 is appended and hasMore is reported only for a full page.
            if (cachedFirstOrder > listCurrentOrder) {
                _mLoadMoreEvent.value = RequestEvent.Success(false, array.size == pageSize)
                getVideoUrl(array, 0, array.size - 1, false)
                appendItemsToEnd(array)
                LOG.D("load_data", "OnLoadMoreListener: load more local add to end  ")
                return
            }
        }
        // page is zero-based, so the page after it is page + 2 in one-based terms; for sort 23,
        // page 2 gives request page 4.
        pageIndex = page + 2
        loadMore()
        LOG.D("load_data", "OnLoadMoreListener: load more request ")
    }

    /**
     * Builds a new list with plus so that LiveData observers receive a new instance, then passes
     * the same videos to ShortVideoStrategy under the fragment's page name.
     */
    override fun appendItemsToEnd(videos: List<VideoModel>?) {
        if (videos != null) {
            dataSource.value = dataSource.value.orEmpty() + videos
        }
        mFragment?.let { ShortVideoStrategy.setItems(videos, ShortVideoStrategy.getPageName(it)) }
    }

    override fun onRefresh() {
        when {
            // With no data yet, a pull-to-refresh reloads from scratch instead of loading the
            // previous page.
            firstLoad || dataSource.value.orEmpty().isEmpty() -> {
                videoSceneview?.smartRefreshLayout?.finishRefresh()
                refresh()
                return
            }
            currentVideoSort == 1 -> {
                ToastUtil.showShort("已是第一集")
                videoSceneview?.smartRefreshLayout?.finishRefresh()
                return
            }
            else -> {
                // For sort 23, page is 2, and the cached key 1 holds orders 11..20.
                val page = (currentVideoSort - 1) / pageSize
                val array = checkLoadStatusAndGetData(1, currentVideoSort)
                if (array != null) {
                    videoSceneview?.smartRefreshLayout?.finishRefresh()
                    getVideoUrl(array, 0, array.size - 1, false)
                    appendItemsToFront(array)
                    LOG.D("load_data", "onRefreshlistener: local add to front  ")
                } else {
                    // The zero-based current page equals the one-based previous page, so with page
                    // 2 the request asks for page 2, orders 11..20.
                    beforePage = page
                    loadBefore()
                    LOG.D("load_data", "onRefreshlistener: load before request  ")
                }
                return
            }
        }
    }

    /** status 为1取当前页的前一页，为2取后一页，未缓存时返回 null */
    private fun checkLoadStatusAndGetData(status: Int, videoCurrentSort: Int): ArrayList<VideoModel>? {
        // Integer division maps sort 1..10 to page 0 and 11..20 to page 1; status 1 reads key page
        // - 1 and status 2 reads key page + 1.
        val page = (videoCurrentSort - 1) / pageSize
        return when (status) {
            1 -> if (pageData.containsKey(page - 1)) pageData[page - 1] else null
            2 -> if (pageData.containsKey(page + 1)) pageData[page + 1] else null
            else -> null
        }
    }

    /**
     * Takes the collection type from the first item, defaulting to 2, recomputes pageSize, then
     * files the list into pageData and republishes the dialog list.
     */
    private fun checkEpisodesType(list: ArrayList<VideoModel>) {
        if (list.size > 0) {
            collectType = list.first().collectionInfo?.collectionType ?: 2
            pageSize = if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") 10 else {
                when (collectType) {
                    1 -> 30
                    2 -> 10
                    else -> 30
                }
            }
            //短剧按每10集拆分后分别缓存到对应页
            if (collectType == 2) {
                // Each block of 10 is stored under the page of its own first order, so a 30-item
                // response starting at order 1 fills keys 0, 1 and 2.
                list.chunked(10).forEach {
                    // A missing order counts as 0, and (0 - 1) / 10 truncates toward zero to key
                    // 0.
                    pageData[((it.firstOrNull()?.collectionInfo?.order ?: 0) - 1) / pageSize] = it as ArrayList<VideoModel>
                }
            } else {
                pageData[((list.first().collectionInfo?.order ?: 0) - 1) / pageSize] = list
            }
            refreshDialogData()
        }
    }

    /**
     * The loadMoreing guard applies only to non-refresh requests, so a refresh can start while a
     * load-more is pending.
     */
    override fun request(isRefresh: Boolean) {
        if (!isRefresh && loadMoreing) return
        if (!isRefresh) loadMoreing = true
        _mLoadMoreEvent.value = RequestEvent.Loading("loading")
        launch({
            feedRepository.getEpisodesVideoItems(getQueryParams(isRefresh))
        }, {
            viewModelScope.launch {
                if (it == null || it.first.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        if (!isRefresh) loadMoreing = false
                        _mLoadMoreEvent.value = RequestEvent.Error(isRefresh, -1, "请求数据失败")
                    }
                    return@launch
                }
                // Both 0 and null from the response are stored as cursor -1.
                cursor = if (it.second == 0L) -1L else it.second ?: -1L
                LOG.D("EpisodesDetailsFeedViewModel", "$isRefresh, requestSuccess " + it.first?.size)
                withContext(Dispatchers.Main) {
                    if (isRefresh) {
                        refreshResult(it)
                        // firstLoad is cleared only after refreshResult, because
                        // formatVideoItemAndSetData relies on it still being true.
                        firstLoad = false
                    } else {
                        refreshOrAppendResult(false, it)
                    }
                }
            }
        }, {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    if (!isRefresh) loadMoreing = false
                    when (it) {
                        is HttpException -> {
                            if (it.code == 503) {
                                ToastUtil.showShort("今日服务拥挤已达上限")
                            } else {
                                ToastUtil.showShort("请求数据失败")
                            }
                            _mLoadMoreEvent.value = RequestEvent.Error(isRefresh, it.code, it.errorMsg)
                        }
                        else -> {
                            ToastUtil.showShort("请求数据失败")
                            _mLoadMoreEvent.value = RequestEvent.Error(isRefresh, -1, "请求数据失败")
                        }
                    }
                }
            }
        })
    }

    /**
     * 刷新结果：缓存分页并更新总集数；首次加载且已有入口视频时，把返回数据拼接到入口视频前后，否则直接替换数据源
     */
    fun refreshResult(result: Pair<List<VideoModel>?, Long?>?) {
        if (!result?.first.isNullOrEmpty()) {
            (result!!.first as ArrayList<VideoModel>).let { list ->
                checkEpisodesType(list)
                // videoCount falls back to 0 when the first item has no collectionInfo.
                videoCount = list.getOrNull(0)?.collectionInfo?.currentCount ?: 0
                // On the first load with the entry video already shown, the page is merged around
                // it rather than replacing it, and URLs are fetched for the whole page.
                if (firstLoad && dataSource.value != null && dataSource.value!!.isNotEmpty()) {
                    formatVideoItemAndSetData(list)
                    _mLoadMoreEvent.value = RequestEvent.Success(true, (result.first?.size ?: 0) > 0, list)
                    getVideoUrl(list, 0, list.size - 1, false)
                    return
                } else {
                    dataSource.value = list
                }
                // URL fetching starts at the entry episode's index within its page: with sort 23
                // and pageSize 10, that is index 2.
                getVideoUrl(list, (initVideoSort - 1) % pageSize, list.size - 1, false)
                _mLoadMoreEvent.value = RequestEvent.Success(true, (result.first?.size ?: 0) > 0, list)
            }
        } else {
            _mLoadMoreEvent.value = RequestEvent.Error(true, -1, "请求数据失败")
        }
    }

    /**
     * 首次加载时以数据源中的第一个视频为准，order 更小的放在前面，更大的放在后面，相同的丢弃
     */
    private fun formatVideoItemAndSetData(list: ArrayList<VideoModel>) {
        val before = arrayListOf<VideoModel>()
        val after = arrayListOf<VideoModel>()
        // For entry order 23 and a page of orders 21..30, the result is [21, 22, entry, 24..30],
        // and order 23 from the page is dropped. An item without an order counts as 0, so it is
        // placed before the entry.
        list.forEachIndexed() { index, item ->
            when {
                // When firstLoad is false nothing is collected, so the data source is set back to
                // its current items.
                firstLoad -> {
                    if (dataSource.value?.getOrNull(0) is VideoModel) {
                        if (item.collectionInfo?.order ?: 0 > (dataSource.value?.getOrNull(0) as VideoModel).collectionInfo?.order ?: 0) {
                            after.add(item)
                        } else if (item.collectionInfo?.order ?: 0 < (dataSource.value?.getOrNull(0) as VideoModel).collectionInfo?.order ?: 0) {
                            before.add(item)
                        }
                    }
                }
            }
        }
        // If dataSource was null, the page minus any items equal to the entry order becomes the
        // whole list.
        dataSource.value = before.plus(dataSource.value ?: listOf()).plus(after)
    }

    /** 加载更多结果：按首个视频的 order 缓存到对应页并追加到数据源末尾 */
    internal fun loadMoreResult(result: Pair<List<VideoModel>?, Long?>?) {
        if (result?.first.isNullOrEmpty()) return
        // A page whose first item has no order is not cached or appended.
        val order = result?.first?.firstOrNull()?.collectionInfo?.order ?: return
        // Caching under the first item's page can replace a page stored earlier under that key.
        pageData[(order - 1) / pageSize] = result!!.first as ArrayList<VideoModel>
        refreshDialogData()
        this.dataSource.value = dataSource.value.orEmpty() + result.first!!
    }

    internal fun refreshDialogData() {
        // mutableMapOf keeps insertion order, so pages appear in the order they were first cached,
        // not sorted by page number. postValue lets this run off the main thread, which happens
        // when checkEpisodesType is called from the onLoadMore(playId, ...) coroutine.
        dataSourceDialog.postValue(arrayListOf<VideoModel>().apply {
            pageData.entries.forEach { data ->
                addAll(data.value)
            }
        })
    }

    /**除父类处理外，同步更新本地分页缓存中的url*/
    override fun setItemUrl(videoUrl: VideoUrl?) {
        super.setItemUrl(videoUrl)
        setLocalItemUrl(videoUrl)
    }

    /**服务端的url 更新本地的url*/
    private fun setLocalItemUrl(videoUrl: VideoUrl?) {
        // Matches cached items by vid against video_code, sets their URL and hands each matched
        // item back to ShortVideoStrategy for the fragment's page.
        pageData.entries.forEach {
            it.value.forEach { item ->
                if (item.vid == videoUrl?.video_code) {
                    item.url = videoUrl.getUrl()
                    ShortVideoStrategy.appendItem(item, ShortVideoStrategy.getPageName(mFragment))
                }
            }
        }
    }

    /**
     * Asks whether the user has collected this group and posts true only when collect_status is 2;
     * a failure posts false.
     */
    fun getVideoStatusNew(collectionCode: String?, type: String) {
        val params = HashMap<String, String?>()
        params["group_id"] = collectionCode
        params["group_type"] = type
        params["app_id"] = http().getUrlParam("p29")
        params["user_name"] = account().getName()
        launch({
            getVideoStatusRequest(params)
        }, {
            episodesCollectionStatus.postValue(it?.socialize_info?.collect_status == 2)
        }, {
            episodesCollectionStatus.postValue(false)
        })
    }

    /**
     * Built once, when the instance is created, from the PHP host path.
     */
    internal val urlStatus = http().getHostPath(IHttp.Host.PHP) + "/video/client/social/profile"

    override fun getQueryParams(isRefresh: Boolean): Map<String, String> {
        // Recomputed on every request so that a collectType picked up from a response is applied
        // to the next page size.
        pageSize = if ("PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT") 10 else {
            when (collectType) {
                1 -> 30
                2 -> 10
                else -> 30
            }
        }
        val params = HashMap<String, String>()
        params["page_size"] = pageSize.toString()
        params["page"] = pageIndex.toString()
        params["collection_code"] = episodesId
        return params
    }

    /**
     * Reuses the current pageSize without recomputing it, so it matches the last forward request.
     */
    private fun getBeforeQueryParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["collection_code"] = episodesId
        params["page"] = beforePage.toString()
        params["page_size"] = pageSize.toString()
        return params
    }

    /**
     * Dialog-driven load for the chosen range: start is a one-based episode, so start 31 with
     * pageSize 10 gives pageIndex 4.
     */
    override fun onLoadMore(playId: String, start: Int, end: Int) {
        episodesId = playId
        pageIndex = (start - 1) / pageSize + 1
        launch({
            feedRepository.getEpisodesVideoItems(getQueryParams(true))
        },
                {
                    // The cursor is normalized before the null check, so a failed body still sets
                    // it to -1.
                    cursor = it?.second ?: -1L
                    if (cursor == 0L) {
                        cursor = -1L
                    }
                    viewModelScope.launch {
                        if (it == null || it.first.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) { _mLoadMoreEvent.value = RequestEvent.Error(false, -1, "请求数据失败") }
                            return@launch
                        }
                        val list = it.first as ArrayList<VideoModel>
                        withContext(Dispatchers.Main) {
                            // The Success event and URL fetching happen before the page is cached
                            // and appended.
                            loadMoreing = false
                            _mLoadMoreEvent.value = RequestEvent.Success(false, list.isNotEmpty(), list)
                            getVideoUrl(list, 0, list.size - 1, false)
                        }
                        LOG.D("load_data", "OnLoadMoreListener: load more request " + list.size)
                        checkEpisodesType(list)
                        // Items without collectionInfo are cached but are not appended to the
                        // playing list.
                        if (list[0].collectionInfo != null) {
                            withContext(Dispatchers.Main) { appendItemsToEnd(list) }
                        }
                    }
                }, {
            // Unlike the other requests, a failure here only shows a toast and emits no error
            // event.
            if (it is HttpException) {
                it.code
            }
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    ToastUtil.showShort("请求数据失败")
                }
            }
        })
    }
}
