/*
 * Drives the recommended feed and its related-video feature. The inherited feed paging builds its
 * queries through getQueryParams. requestSimilarConfig and requestSimilarVideo each start their
 * own request through launch, passing a work lambda, a result lambda and an error lambda. Fetched
 * config is stored in APPImpl, and a fetched related video is published through similarVideoItem
 * for observers.
 */
package com.torbedor.shortplay.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.feed.viewmodel.repository.FeedRepository
import com.torbedor.shortplay.feed.viewmodel.repository.SimilarConfigRepository
import com.torbedor.shortplay.player.bean.FeedBackBean
import com.torbedor.shortplay.player.ui.APPImpl
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG

/**
 * 推荐feed流ViewModel
 */
class RecommendFeedViewModel : AbsFeedViewModel() {

    // 视频列表数据请求仓库
    override val feedRepository = FeedRepository(
        "/video/client/recommend/list"
    )
    /**
     * Separate repository on the related-list path, used only by requestSimilarVideo.
     */
    private val similarRepository = FeedRepository("/video/client/recommend/related")

    private val similarConfigRepository = SimilarConfigRepository()

    // 相似视频数据
    val similarVideoItem = MutableLiveData<VideoModel>()


    override fun getQueryParams(isRefresh: Boolean): Map<String, String>? {
        val params: HashMap<String, String> = HashMap()
        params["size"] = "$pageSize"
        params["mode"] = "dsdd_home"
        // A refresh sends "1" and loading more sends "2"; size comes from the inherited pageSize.
        params["behavior"] = if (isRefresh) {
            "1"
        } else {
            "2"
        }
        return params
    }

    fun requestSimilarConfig() {
        // Skips the request once a config is stored. A null response stores nothing, so a later
        // call tries again.
        if (APPImpl.similarConfig != null) return
        launch({
            similarConfigRepository.getSimilarConfig(mutableMapOf())
        }, { it: FeedBackBean? ->
            LOG.D("tag_feedback", "请求相似视频配置结果：$it")
            it?.let { config ->
                HandlerUtil.runOnUiThread {
                    APPImpl.saveSimilarConfig(config.video_feed_related)
                }
            }
        }, {
            LOG.D("tag_feedback", "请求相似视频配置异常：${it.message}")
        })
    }

    fun requestSimilarVideo(videoCode: String) {
        launch({
            similarRepository.getVideoItems(mutableMapOf(
                    "video_code" to videoCode,
                    "size" to "1",
                    "mode" to "dsdd_relate"
                )
            )
        }, {
            LOG.D("tag_feedback", "请求相似视频结果：$it")
            it?.apply {
                // A null or empty list posts nothing, so observers keep the previous item;
                // otherwise the first item is posted, and size "1" asks for just one.
                if (first?.size ?: 0 > 0) {
                    first?.run {
                        similarVideoItem.postValue(this[0])
                    }

                }
            }
        }, {
            LOG.D("tag_feedback", "请求相似视频异常：${it.message}")
        })
    }

}
