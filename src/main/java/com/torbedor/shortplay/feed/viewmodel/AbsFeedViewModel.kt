/*
 * An abstract feed view model that holds the video items of a paged feed, fetches pages through a
 * FeedRepository and fills in each item's playable URL one item at a time. request() resets paging
 * on refresh and runs the repository call. Its result callback updates page and cursor, then on
 * the main thread hands the page to refreshResult or loadMoreResult, which publish a RequestEvent
 * on loadMoreEvent and replace or extend dataSource. getVideoUrl walks a range of items and
 * fetches a URL only for items whose url is empty. setItemUrl writes that URL into the matching
 * item, notifies the adapter and appends the item to ShortVideoStrategy. Call setFragment before
 * initUrlLoadStrategy is first read, because the lazy value captures mFragment only once.
 */
package com.torbedor.shortplay.feed.viewmodel

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.torbedor.app.net.api.HttpException
import com.torbedor.app.vod.scene.api.VodDataSource
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView
import com.torbedor.app.vod.scene.ui.widgets.load.LoadMoreAble
import com.torbedor.app.vod.scene.ui.widgets.load.RefreshAble
import com.torbedor.base.EvaFragment
import com.torbedor.base.bean.AdMiddleFeedData
import com.torbedor.base.bean.VideoUrl
import com.torbedor.base.router.IMine
import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository
import com.torbedor.shortplay.player.data.RequestEvent
import com.torbedor.shortplay.player.player.InitItemUrlLoadStrategy
import com.torbedor.shortplay.player.player.ShortVideoStrategy
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both pull-to-refresh and load-more callbacks end up in request(), so this class is the feed's
 * data source and its paging driver at once.
 */
abstract class AbsFeedViewModel : BaseViewModel(), VodDataSource<VodItem>, RefreshAble.OnRefreshListener,
    LoadMoreAble.OnLoadMoreListener {
    /**
     * Every mutator below assigns a new list instead of changing the old one in place, which is
     * what makes observers of this LiveData fire.
     */
    override val dataSource = MutableLiveData<List<VodItem>>()

    abstract val feedRepository: FeedRepository

    internal val _mLoadMoreEvent = MutableLiveData<RequestEvent>()
    /**
     * The same MutableLiveData instance is exposed, not a read-only view, so outside code can also
     * set events on it.
     */
    val loadMoreEvent: MutableLiveData<RequestEvent> = _mLoadMoreEvent

    var authorCode: String = ""

    var page = 1
    /**
     * A cursor of -1 marks that the server returned no usable continuation value.
     */
    var cursor: Long = 0

    var pageSize = 10

    var initIndex: Int = 0

    /**
     * Nullable because initParams overwrites it with IMine's cached list, which may be null.
     */
    var dataList: ArrayList<VideoModel>? = ArrayList()

    val init: MutableLiveData<List<VideoModel>> = MutableLiveData()
    val refresh: MutableLiveData<List<VideoModel>> = MutableLiveData()

    var adapter: MultiTypeAdapter? = null

    protected var mFragment: EvaFragment? = null

    /**
     * The Long in the returned pair becomes the next cursor.
     */
    open suspend fun getVideoItems(isRefresh: Boolean): Pair<List<VideoModel>, Long>? {
        return feedRepository.getVideoItems(getQueryParams(isRefresh))
    }

    abstract fun getQueryParams(isRefresh: Boolean): Map<String, String>?

    open fun request(isRefresh: Boolean) {
        // The reset happens before getQueryParams is called, so a refresh query is built from page
        // 1 and cursor 0.
        if (isRefresh) {
            page = 1
            cursor = 0
        }
        _mLoadMoreEvent.value = RequestEvent.Loading("loading")
        launch({
            getVideoItems(isRefresh)
        }, { response: Pair<List<VideoModel>, Long>? ->
            if (response != null) {
                // page advances only when the response had items, so an empty page is asked for
                // again with the same page number.
                if ((response.first?.size ?: 0) > 0) {
                    page += 1
                }
            }
            // A null response and a zero cursor both become -1; for example, (items, 0) gives -1,
            // while (items, 57) keeps 57.
            cursor = response?.second ?: -1
            if (cursor == 0L) {
                cursor = -1
            }
            // LiveData.value may only be set on the main thread, so the result is handled after
            // switching there.
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    if (isRefresh) {
                        refreshResult(response)
                    } else {
                        loadMoreResult(response)
                    }
                }
            }
        }, { ex: Throwable ->
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    // HTTP failures report their status code and other failures report -1; the
                    // throwable is passed on only when it is an Exception.
                    _mLoadMoreEvent.value =
                        RequestEvent.Error(
                            isRefresh,
                            if (ex is HttpException) ex.code else -1,
                            ex.message ?: "", ex as? Exception
                        )
                }
            }

        })
    }

    private fun loadMoreResult(response: Pair<List<VideoModel>, Long>?) {
        // hasNext depends on this page alone: a null or empty page reports false and a page of 10
        // items reports true.
        _mLoadMoreEvent.value =
            RequestEvent.Success(
                false,
                hasNext = (response?.first?.size ?: 0) > 0,
                result = response?.first
            )
        // The event is published even for an empty page, so the UI can end its loading state.
        if (response?.first.isNullOrEmpty()) {
            return
        }
        val current = dataSource.value ?: emptyList()
        dataSource.value = current + response!!.first
        val videoItems = response.first
        // URLs are resolved only for the newly appended items, from first to last.
        getVideoUrl(
            videoItems,
            0,
            videoItems.size - 1, false
        )
    }


    private fun refreshResult(response: Pair<List<VideoModel>, Long>?) {
        // A null page ends the refresh with hasNext false and leaves the items already shown.
        if(response?.first == null) {
            _mLoadMoreEvent.value = RequestEvent.Success(
                true,
                hasNext = false
            )
            return
        }
        val videoItems = response.first
        // When nothing is shown yet, the new page is published directly, with no clearing step.
        if(dataSource.value.isNullOrEmpty()) {
            dataSource.value = videoItems
            _mLoadMoreEvent.value = RequestEvent.Success(
                true,
                hasNext =  videoItems.size > 0,
                result = videoItems
            )

            getVideoUrl(
                videoItems,
                0,
                videoItems.size - 1, false
            )

        } else {
            dataSource.value = ArrayList<VideoModel>()//为了触发ui刷新先置空
            // The 100 ms delay lets observers see the empty list before the new items arrive. The
            // event and the URL walk are sent only after the delay.
            viewModelScope.launch {
                delay(100)
                dataSource.postValue(videoItems)
                _mLoadMoreEvent.postValue(
                    RequestEvent.Success(
                        true,
                        hasNext = videoItems.size > 0,
                        result = videoItems
                    )
                )
                getVideoUrl(
                    videoItems,
                    0,
                    videoItems.size - 1, false
                )
            }
        }
    }

    /**
     * A null list leaves dataSource unchanged, and getVideoUrl then gets an end index of -1 and
     * returns at once.
     */
    fun setItems(data: List<VideoModel>?) {
        if (data != null) {
            dataSource.value = data
        }
        getVideoUrl(
            data,
            0,
            (data?.size ?: 0) - 1, false
        )
        LOG.E("dialog", "viewmodel data = $data")
    }


    /**
     * Restores feed state passed in a Bundle so this feed can continue where the caller stopped.
     */
    fun initParams(
        arguments: Bundle?,
        videoSceneview: ShortVideoSceneView?
    ) {
        arguments ?: return
        authorCode = arguments.getString("author_code", "")
        // The stored page is treated as already fetched, so the next request asks for the
        // following one; for example, feed_page 3 gives page 4, and a missing key gives 1.
        page =
            arguments.getInt(
                "feed_page",
                0
            ) + 1
        pageSize =
            arguments.getInt(
                "feed_page_size",
                10
            )
        cursor = arguments.getLong("feed_cursor", -1)
        initIndex = arguments.getInt(
            "feed_now_index",
            0
        )
        // If the pager's first child is not a RecyclerView, the cast yields null and no scrolling
        // happens.
        val innerRecyclerView = videoSceneview?.pageView()?.viewPager()?.getChildAt(0) as? RecyclerView
        innerRecyclerView?.scrollToPosition(initIndex)
        dataList = IMine.insOrNull()?.cachedVideoListData
        // A non-empty cached list is shown at once and handed with initIndex to
        // initUrlLoadStrategy, whose lazy creation reads mFragment at this point.
        if (dataList?.isNotEmpty() == true) {
            dataSource.value = dataList
            _mLoadMoreEvent.value =
                RequestEvent.Success(
                    true,
                    hasNext = (dataList?.size ?: 0) > 0,
                    result = dataList
                )
            initUrlLoadStrategy?.setItems(dataList, initIndex)
        }
    }

    /**
     * The matching item is found by comparing vid with video_code from the end of the list, so the
     * last matching item is the one updated.
     */
    open fun setItemUrl(videoUrl: VideoUrl?) {
        if (dataSource.value.isNullOrEmpty()) {
            return
        }
        val lastIndex = (dataSource.value ?: emptyList()).size - 1
        var videoItem: VideoModel? = null
        var videoItemIndex = -1
        for (i in lastIndex downTo 0) {
            val item = getItem(i)
            if (item?.vid == videoUrl?.video_code) {
                videoItemIndex = i
                videoItem = item
                break
            }
        }
        if (videoItem != null) {
            Log.e(
                "ShortVideoAdapter",
                "getVideoUrl success=videoItemIndex=${videoItemIndex}, des==${videoItem.desc}"
            )
            // The item is changed in place, and the "updateUrl" payload lets the adapter rebind
            // that row partially.
            videoItem.url = videoUrl?.video_url ?: ""
            adapter?.notifyItemChanged(videoItemIndex, "updateUrl")
            ShortVideoStrategy.appendItem(
                videoItem,
                ShortVideoStrategy.getPageName(mFragment)
            )
        }
    }

    /**
     * Created once, on first access, with whatever fragment is set at that moment; a later
     * setFragment does not change it.
     */
    val initUrlLoadStrategy: InitItemUrlLoadStrategy? by lazy {
        InitItemUrlLoadStrategy(mFragment as? BaseFeedFragment<*>, this)
    }

    /**
     * Recursive walk from index toward endIndex: upward when isForward is false and downward when
     * it is true. For example, (3 items, 0, 2, false) visits 0, 1 and 2, then stops at index 3 on
     * the range check.
     */
    fun getVideoUrl(
        viewItems: List<VideoModel>?, index: Int, endIndex: Int, isForward: Boolean
    ) {
        if (viewItems.isNullOrEmpty()) {
            return
        }
        if (index < 0 || index >= viewItems.size) {
            return
        }
        if (endIndex >= viewItems.size) {
            return
        }
        if (endIndex < 0) {
            return
        }

        // This is the normal end of the walk, once index has moved past endIndex in the walking
        // direction.
        if (index > endIndex && !isForward) {
            return
        }
        if (index < endIndex && isForward) {
            return
        }
        val step = if(isForward) {
            -1
        } else {
            +1
        }
        // Items that already have a url are skipped at once, with no request.
        if (!TextUtils.isEmpty(viewItems[index].url)) {

            getVideoUrl(
                viewItems,
                index + step,
                endIndex, isForward
            )
            return
        }
        // The next index is requested only after this request completes, whether it succeeds or
        // fails, so URLs are fetched one at a time and in order.
        launch({
            feedRepository.getVideoUrl(viewItems[index].vid)
        }, { response: VideoUrl? ->
            Log.e("ShortVideoAdapter", "getVideoUrl success==${response?.video_url}")
            // setItemUrl touches LiveData and the adapter, so it and the next step run on the UI
            // thread.
            HandlerUtil.runOnUiThread {
                setItemUrl(response)
                getVideoUrl(
                    viewItems,
                    index + step,
                    endIndex, isForward
                )
            }
        }, { ex: Throwable ->
            Log.e("AbsFeedViewModel", "getVideoUrl fail==")

            // A failed item keeps its empty url, and the walk moves on.
            getVideoUrl(
                viewItems,
                index + step,
                endIndex, isForward
            )

        })
    }


    fun setFragment(fragment: EvaFragment?) {
        mFragment = fragment
    }

    /**
     * removeAll compares by equals and removes every matching occurrence.
     */
    fun removeItems(data: Collection<VodItem>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        val current = (dataSource.value ?: emptyList()).toMutableList()
        current.removeAll(data)
        dataSource.value = current
    }

    // 在顶部添加数据
    fun appendItemsToFront(videoItems: List<VideoModel>?) {
        // A null list publishes nothing, and the URL walk that follows ends at once.
        if (videoItems != null) {
            val currentList = dataSource.value ?: emptyList()
            dataSource.value = videoItems + currentList
        }
        getVideoUrl(videoItems, 0, (videoItems?.size ?: 0) - 1, false)
    }

    // 在末尾添加数据
    open fun appendItemsToEnd(videoItems: List<VideoModel>?) {
        if (videoItems != null) {
            val currentList = dataSource.value ?: emptyList()
            dataSource.value = currentList + videoItems
        }
        getVideoUrl(videoItems, 0, (videoItems?.size ?: 0) - 1, false)
    }

    // 清空数据
    fun clearData() {
        // Assigning only when the list is non-empty avoids notifying observers for a list that is
        // already empty.
        if (!dataSource.value.isNullOrEmpty()) {
            dataSource.value = ArrayList()
        }
    }

    // 获取数据项数量
    val itemsCount: Int
        get() = (dataSource.value ?: emptyList()).size

    // 根据索引获取数据项
    fun getItem(index: Int): VideoModel? {
        // Entries that are not VideoModel, such as ad data, give null here, as do indices out of
        // range.
        return when (val item = (dataSource.value ?: emptyList()).getOrNull(index)) {
            is VideoModel -> item
            else -> null
        }
    }

    // 修改数据项
    fun replaceItem(position: Int, newItem: VideoModel?) {
        // Negative or out-of-range positions and a null item are ignored without any change.
        if (position < 0) {
            return
        }
        if (position >= (dataSource.value?.size ?: 0) || newItem == null) return
        dataSource.value = (dataSource.value ?: emptyList()).toMutableList().apply { set(position, newItem) }
    }

    fun removeItem(item: AdMiddleFeedData?) {
        // Only the first entry equal to the ad item is removed.
        if (item == null || dataSource.value == null) return
        val newList = (dataSource.value ?: emptyList()).toMutableList()
        val indexToRemove = newList.indexOf(item)
        if (indexToRemove < 0) {
            return
        }
        if (indexToRemove > (dataSource.value ?: emptyList()).size - 1) {
            return
        }
        LOG.D("nihao", "移除广告 item：$indexToRemove")
        newList.removeAt(indexToRemove)
        dataSource.value = newList
    }

    /**
     * Inserts after targetPosition. With 5 items, a target of 2 inserts at index 3, while a target
     * of 4 or 9 inserts at index 4, before the last item.
     */
    fun insertItemToNextPosition(item: AdMiddleFeedData?, targetPosition: Int): Boolean {
        if (targetPosition < 0) {
            return false
        }
        val currentList = dataSource.value ?: emptyList()


        if (currentList.isEmpty()) {
            return false
        }

        if (item == null) return false

        val mutableList = currentList.toMutableList()
        if (targetPosition < currentList.size - 1) {
            mutableList.add(targetPosition + 1, item)
            LOG.E("ad_feed_video_view", "ad_feed_video_view")
        } else {
            mutableList.add(currentList.size - 1, item) // 超出范围时，插到最后一项之前
        }
        dataSource.value = mutableList
        return true
    }

    /**
     * Inserts at targetPosition itself. With 5 items, a target of 2 inserts at index 2, while a
     * target of 4 or more inserts at index 4, before the last item.
     */
    fun insertItemToPosition(item: VideoModel?, targetPosition: Int): Boolean {
        if (targetPosition < 0) {
            return false
        }
        val currentList = dataSource.value ?: emptyList()

        if (currentList.isEmpty()) {
            return false
        }

        if (item == null) return false
        val mutableList = currentList.toMutableList()
        if (targetPosition < currentList.size - 1) {
            mutableList.add(targetPosition, item)
        } else {
            mutableList.add(currentList.size - 1, item) // 超出范围时，插到最后一项之前
        }
        dataSource.value = mutableList
        return true
    }

    fun indexItem(item: VideoModel): Int {
        // Throws NullPointerException when dataSource has no value yet, and returns -1 when the
        // item is absent.
        return dataSource.value?.indexOf(item)!!
    }

    fun getVideoUrlByVid(vid: String) {
        // Fetches a single URL with no walk afterwards; a failure is only logged.
        launch({
            feedRepository.getVideoUrl(vid)
        }, { response: VideoUrl? ->
            LOG.D("tag_feedback", "请求相似视频url结果：${response}")
            HandlerUtil.runOnUiThread {
                setItemUrl(response)
            }
        }, { ex: Throwable ->
            LOG.D("tag_feedback", "请求相似视频url失败：${ex.message}")
        })
    }

    fun loadMore() {
        request(false)
    }

    override fun onLoadMore(isPreLoad: Boolean) {
        // isPreLoad is ignored, so a preload and a normal load-more make the same request.
        request(false)
    }

    override fun onRefresh() {
        // onRefresh and refresh() both restart paging through request(true).
        request(true)
    }

    fun refresh() {
        request(true)
    }
}
