/*
 * Fetches pages of videos from one list endpoint. Each list method goes through requestMedia, a
 * GET to getHostPath() plus path parsed as EpisodesMedia, then converts the reply to VideoModel
 * items paired with the page cursor. A null reply ends as null; a null conversion ends as an empty
 * list, and missing page info gives cursor 0.
 */
package com.torbedor.shortplay.feed.viewmodel.repository

import androidx.lifecycle.MutableLiveData
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.VideoUrl
import com.torbedor.shortplay.player.bean.EpisodesMedia
import com.torbedor.shortplay.player.bean.customToVideoItems
import com.torbedor.shortplay.player.bean.episodesToVideoItemsNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 一个视频列表接口的数据仓库
 *
 * @param path 列表接口路径，相对于 http().getHostPath()
 */
class FeedRepository(private val path: String) {

    /**
     * 请求一页视频列表
     *
     * @return 视频列表与游标
     */
    suspend fun getVideoItems(params: Map<String, String>?): Pair<List<VideoModel>, Long>? {
        // Null params are sent as an empty map.
        val media = requestMedia(params ?: emptyMap()) ?: return null
        return Pair(customToVideoItems(media.video_info) ?: ArrayList(), media.page?.cursor ?: 0)
    }

    /**
     * 请求一页频道视频，成功后通过 noMoreData 告知是否已无更多(本页不满或为空)；
     * noMoreData 在主线程上、返回本页之前写入，列表到达页面时观察者已处理过它
     */
    suspend fun getTheaterVideoItems(
        params: Map<String, String>,
        noMoreData: MutableLiveData<Boolean>? = null
    ): Pair<List<VideoModel>, Long>? {
        val media = requestMedia(params) ?: return null
        val items = customToVideoItems(media.video_info) ?: ArrayList()
        val size = media.page?.size
        // Written on the main thread because LiveData.value must be set there. Example: page size
        // 10 with 7 items gives true; size null with 7 items gives false, so without a page size
        // only an empty page ends the list.
        withContext(Dispatchers.Main) { noMoreData?.value = items.isEmpty() || (size != null && items.size < size) }
        return Pair(items, media.page?.cursor ?: 0)
    }

    /**
     * 请求合集的一页剧集，每个视频带有集数、总集数与合集类型
     */
    suspend fun getEpisodesVideoItems(params: Map<String, String>): Pair<List<VideoModel>, Long>? {
        // Uses the episodes converter on the whole reply rather than on video_info alone.
        val media = requestMedia(params) ?: return null
        return Pair(episodesToVideoItemsNew(media) ?: ArrayList(), media.page?.cursor ?: 0)
    }

    /**
     * Play urls come from the shared requestVideoUrl, not from this repository's path.
     */
    suspend fun getVideoUrl(vid: String): VideoUrl? {
        return requestVideoUrl(vid)
    }

    private suspend fun requestMedia(params: Map<String, String>): EpisodesMedia? {
        return http().request(
            REQUEST_ID_LIST,
            http().getHostPath() + path,
            IHttp.RequestBehavior.GET,
            params,
            EpisodesMedia::class.java
        )
    }

    /**
     * Every path uses this same request id.
     */
    companion object {
        private const val REQUEST_ID_LIST = 201211501
    }
}
