/*
 * Sends social requests about one feed video (its social status, follow, like, unlike, collect,
 * uncollect) and loads its play URL. Each action builds a parameter map and passes three lambdas
 * to launch: the request, a success handler and a failure handler. The handlers report back by
 * calling putData on an optional BlockManager under keys such as "follow_add" or
 * "update_video_data", and that manager is the only channel for results. The endpoint URLs are
 * built once, when the view model is constructed, from the PHP host path.
 */
package com.torbedor.shortplay.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.Collect
import com.torbedor.app.vod.scene.data.model.Favor
import com.torbedor.app.vod.scene.data.model.VideoAuthor
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.VideoSocial
import com.torbedor.base.bean.getUrl
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.BaseResult
import com.torbedor.shortplay.feed.viewmodel.repository.VideoUrlRepository
import com.torbedor.shortplay.player.provider.FeedFragmentManager
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.utils.HandlerUtil

class PlayerItemViewModel : BaseViewModel() {
    companion object {
        /**
         * Looks up the instance scoped to the given fragment, but only if that fragment is added;
         * any exception from the provider counts as no result. It then falls back to
         * FeedFragmentManager's top feed fragment under the same rules. For example,
         * getViewModel(null) skips the first branch and returns the top fragment's instance, or
         * null if no added top fragment exists. The same fragment always yields the same instance,
         * so every caller on that fragment shares it.
         */
        fun getViewModel(feedFragment: BaseFeedFragment<*>? = null): PlayerItemViewModel? {
            var model =
                if (feedFragment != null && feedFragment.isAdded) {
                    try {
                        ViewModelProvider(feedFragment, ViewModelProvider.NewInstanceFactory()).get(
                            PlayerItemViewModel::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            if (model == null) {
                // Fall back to the view model of the top feed fragment
                val topFeedFragment = FeedFragmentManager.getTopFeedFragment()
                model =
                    if (topFeedFragment != null && topFeedFragment.isAdded) {
                        try {
                            ViewModelProvider(
                                topFeedFragment,
                                ViewModelProvider.NewInstanceFactory()
                            ).get(
                                PlayerItemViewModel::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                if (model == null) {
                    return null
                }
            }
            return model
        }
    }

    val urlRepository = VideoUrlRepository()

    /**
     * The host path is read once here by string concatenation, and every later request uses this
     * fixed string.
     */
    val followUrl = http().getHostPath(IHttp.Host.PHP) + "/social/relation/follow"
    val followResult = MutableLiveData<Int>()

    val likeUrl = http().getHostPath(IHttp.Host.PHP) + "/social/interaction/like"
    val likeFail = MutableLiveData<Boolean>()

    val disLikeUrl = http().getHostPath(IHttp.Host.PHP) + "/social/interaction/unlike"
    val dislikeFail = MutableLiveData<Boolean>()

    val collectUrl = http().getHostPath(IHttp.Host.PHP) + "/social/interaction/collect"
    val collectResult = MutableLiveData<Int>()

    val unCollectUrl = http().getHostPath(IHttp.Host.PHP) + "/social/interaction/uncollect"
    val unCollectResult = MutableLiveData<Int>()

    val videoSocialUrl = http().getHostPath(IHttp.Host.PHP) + "/video/client/social/profile"

    /**
     * Only videoCode is sent, as group_id; authorCode is accepted but not placed in the map.
     */
    fun videoSocial(videoCode: String?, authorCode: String?, mBlockManager: BlockManager? = null) {
        val map = mutableMapOf<String, String?>()
        map["group_id"] = videoCode
        map["group_type"] = "video"
        map["app_id"] = http().getUrlParam("p29")
        map["user_name"] = account().getName()
        launch({
            http().request(
                201211503,
                videoSocialUrl,
                IHttp.RequestBehavior.GET,
                map,
                VideoSocial::class.java
            )
        }, {
            // A status counts as active only when it equals 2. A missing socialize_info gives
            // counts of -1 and a follow flag of false; for example like_status 1 with like_count
            // 10 becomes Favor(false, 10).
            val favor = Favor(it?.socialize_info?.like_status == 2, it?.socialize_info?.like_count ?: -1)
            val collect = Collect(it?.socialize_info?.collect_status == 2, it?.socialize_info?.collect_count ?: -1)
            val author = VideoAuthor(null,null,null, (it?.socialize_info?.follow_status ?: 0) == 2)
            // The update is posted to the UI thread here and in getVideoUrl, while the other
            // handlers call putData directly.
            HandlerUtil.runOnUiThread {
                mBlockManager?.putData(
                    "update_video_data", VideoModel(
                        _favor = favor,
                        _collect = collect,
                        _author = author
                    )
                )
            }
        }, { })
    }

    fun follow(authorCode: String?, mBlockManager: BlockManager? = null) {
        launch({
            http().postJson(
                202181301,
                followUrl,
                mutableMapOf<String, String?>().apply {
                    this["app_id"] = http().getUrlParam("p29")
                    // If there is no uid, an empty string is sent instead of null.
                    this["unique_id"] = account().uid ?: ""
                    this["to_unique_id"] = authorCode
                    // group_type is "video" only when authorCode is exactly "dongshi"; any other
                    // value, null included, sends "props_pay".
                    this["group_type"] = (if (authorCode == "dongshi") "video" else "props_pay")
                    this["status"] = "1"
                }, BaseResult::class.java)
        }, {
            // On success "follow_add" is true; the failure handler below sends false under the
            // same key, so listeners tell the outcomes apart by the value.
            mBlockManager?.putData("follow_add", true)

        }, {
            mBlockManager?.putData("follow_add", false)
        })
    }

    // Request parameters shared by the like and collect calls
    private fun interactionParams(
        authorCode: String?,
        videoCode: String?,
        groupType: String? = "video"
    ): MutableMap<String, String?> {
        // A new map is built on each call, so concurrent requests never share or overwrite each
        // other's parameters.
        val mutableMap = mutableMapOf<String, String?>()
        mutableMap["group_id"] = videoCode
        mutableMap["group_type"] = groupType
        mutableMap["author_id"] = authorCode
        mutableMap["app_id"] = http().getUrlParam("p29")
        mutableMap["user_name"] = account().getName()
        return mutableMap
    }

    /**
     * Sent through request with POST, while collect and unCollect go through postJson. On success
     * nothing is published; only a failure sends "like_add" false.
     */
    fun like(authorCode: String?, videoCode: String?, mBlockManager: BlockManager? = null) {
        launch({
            http().request(
                202181301,
                likeUrl,
                IHttp.RequestBehavior.POST,
                interactionParams(authorCode, videoCode),
                LikeResult::class.java
            )
        }, {

        }, {
            mBlockManager?.putData("like_add", false)
        })
    }

    /**
     * Mirrors like, with the same parameters, but reports only a failure, as "like_remove" false.
     */
    fun disLike(authorCode: String?, videoCode: String?, blockManager: BlockManager? = null) {
        launch({
            http().request(
                202181301,
                disLikeUrl,
                IHttp.RequestBehavior.POST,
                interactionParams(authorCode, videoCode),
                SuccessResult::class.java
            )
        }, {
        }, {
            blockManager?.putData("like_remove", false)
        })
    }

    /**
     * groupType defaults to "video" and passes straight into interactionParams as group_type.
     */
    fun collect(
        authorCode: String?,
        videoCode: String?,
        groupType: String? = "video",
        blockManager: BlockManager? = null
    ) {
        launch({
            http().postJson(
                202181301,
                collectUrl,
                interactionParams(authorCode, videoCode, groupType),
                BaseResult::class.java
            )
        }, {
            // "collect_add" carries true on success and false on failure, so listeners get a
            // result in both cases.
            blockManager?.putData("collect_add", true)
        }, {
            blockManager?.putData("collect_add", false)
        })
    }

    fun unCollect(
        authorCode: String?,
        videoCode: String?,
        groupType: String? = "video",
        blockManager: BlockManager? = null
    ) {
        launch({
            http().postJson(
                202181301,
                unCollectUrl,
                interactionParams(authorCode, videoCode, groupType),
                BaseResult::class.java
            )
        }, {
            // Same true/false scheme as collect, under "collect_remove".
            blockManager?.putData("collect_remove", true)
        }, {
            blockManager?.putData("collect_remove", false)
        })
    }

    /**
     * The repository's result is turned into a URL by getUrl and sent as a VideoModel holding only
     * that URL.
     */
    fun getVideoUrl(videoCode: String?, mBlockManager: BlockManager? = null) {
        launch({ urlRepository.getVideoUrl(videoCode) }, {
            HandlerUtil.runOnUiThread {
                mBlockManager?.putData("update_video_data", VideoModel(_url = it.getUrl()))
            }
        }, {
            HandlerUtil.runOnUiThread {
                // On failure an empty VideoModel is still sent, so "update_video_data" listeners
                // hear back even when no URL was loaded.
                mBlockManager?.putData("update_video_data", VideoModel())
            }
        })
    }
}
