/*
 * Loads the user's followed collections page by page from the server, adds each item's local watch
 * progress and last-watched episode, and publishes the list through data. refresh resets the
 * cursor and load-more mode and then loads; loadMore asks for the next page and appends it to the
 * current list. isLoadMore and pageCursor are set by those callers and read later inside the IO
 * coroutine.
 */
package com.torbedor.shortplay.player.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.http
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.base.router.IMine
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.shortplay.player.bean.chase.Media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.max
import kotlin.math.min

class ChaseViewModel : ViewModel() {

    private var isLoadMore = false

    private val pageSize = 15

    /**
     * Sent as "cursor". It grows by pageSize after each successful response and is reset to 0 by
     * refresh.
     */
    private var pageCursor = 0L

    val data by lazy { MutableLiveData<List<Media>>() }

    val canLoadMore by lazy { MutableLiveData(true) }

    fun refresh(){
        isLoadMore = false
        pageCursor = 0L
        canLoadMore.postValue(true)
        loadChaseData()
    }

    fun loadMore(){
        isLoadMore = true
        loadChaseData()
    }

    private fun loadChaseData(){
        // The request and the local lookups run on the IO dispatcher, so results are published
        // with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val response = http().fetch<ChaseListResp>{
                this.url = URL_COLLECT_LIST
                // group_type switches to the video grouping while ChannelConfigManager reports
                // reviewing.
                params = mutableMapOf(
                    "user_name" to account().name,
                    "app_id" to http().getUrlParam("p29"),
                    "size" to "$pageSize",
                    "cursor" to "$pageCursor",
                    "group_type" to if (ChannelConfigManager.isInReviewing()) "collection_video" else "collection_play"
                )
            }

            if(response.isSuccess && response.data != null){
                val waitLocalChaseList = response.data?.fansMediaInfo ?: emptyList()
                dealLocalDb(waitLocalChaseList)
                // The cursor advances by a full page even when fewer items came back, so offsets
                // go 0, 15, 30.
                pageCursor += pageSize.toLong()
                // Only an empty page turns off further loading.
                if(waitLocalChaseList.isEmpty()){
                    canLoadMore.postValue(false)
                }
                // In load-more mode the page is appended to the current list; a refresh replaces
                // the list.
                data.postValue(if (isLoadMore) data.value.orEmpty() + waitLocalChaseList else waitLocalChaseList)
            } else {
                // A failed load-more keeps the current list, while a failed refresh publishes an
                // empty one.
                data.postValue(if (isLoadMore) data.value else arrayListOf())
            }
        }
    }

    private suspend fun dealLocalDb(waitLocalChaseList: List<Media>) {
        for (media in waitLocalChaseList) {
            // Items without a collection code are skipped and keep their server values.
            val collectionCode = media.collectionInfo?.collectionCode ?: continue
            //历史记录
            val latestPlayedVideosOfCollection =
                IMine.insOrNull()?.getLatestPlayedVideosOfCollection(collectionCode)
            //已看时长
            val watchProgress =
                latestPlayedVideosOfCollection?.getExtraData<Long>("watch_progress ", 0L) ?: 0L
            media.collectionInfo?.let {
                it.watchProcess = watchProgress
            }
            //追剧上次播放剧集
            val order = latestPlayedVideosOfCollection?.collectionInfo?.order ?: 0
            val collectionVideoCount = media.collectionInfo?.videoCount ?: 0
            media.collectionInfo?.let {
                it.lastWatchedEpisodes = customWatchedEpisodes(order, collectionVideoCount)
            }
        }
    }

    /**
     * Clamps the played order into 1..videoCount, or returns 0 when the count is not positive. For
     * example, order 0 with 10 videos gives 1, and order 12 with 10 videos gives 10.
     */
    private fun customWatchedEpisodes(videoSort:Int,videoCount:Int) : Int{
        if(videoCount <= 0){
            return 0
        }
        val customVideoSort = max(videoSort,1)
        return min(customVideoSort,videoCount)
    }

    companion object{
        private val URL_COLLECT_LIST = http().getHostPath() + "/video/client/social/collect_list"
    }

}
