/*
 * Keeps a short-video item's social UI (follow, like, collect and a "recently viewed" tag) in step
 * with the account and with cached changes. onViewCreated and onResume publish "is_login" and call
 * sync, and each window attach also calls sync. sync compares the stored login flag and user name
 * with the current account, then pushes any follow, like or collect changes cached in
 * feedPlayerViewModel into HeadLBlock, LikeLBlock and CollectLBlock. The two fields hold the
 * account state seen at the previous sync, so the order in which they are updated around sync
 * decides which refresh path runs.
 */
package com.torbedor.shortplay.player.block

import android.annotation.SuppressLint
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.view.block.Block
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isCollected
import com.torbedor.app.vod.scene.data.model.isLiked
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.CollectLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.HeadLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.LikeLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.NameLBlock
import com.torbedor.base.bean.SocializeInfo
import com.torbedor.base.router.IMine
import com.torbedor.shortplay.player.utils.feedPlayerViewModel
import com.torbedor.shortplay.player.utils.playerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 自管理的 "登录状态感知" block：
 * - 订阅窗口 attach 状态，维护内部 isLogin / userName。
 * - 在 onResume / attach 时探测账号状态，并依据变化触发同步/刷新。
 */
class DataSyncBlock : Block() {

    /**
     * Login state at the last snapshot; updateVideoItem uses it to detect a login that happened
     * since then.
     */
    var isLogin: Boolean = false

    /**
     * Account name at the last snapshot; updateVideoItem treats a different current name as an
     * account switch.
     */
    var userName: String = ""


    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()

        isLogin = isLogin(account())
        userName = account().name
        // Publishes the current login state so other blocks can read "is_login".
        putData("is_login", isLogin(account()))

        // 订阅窗口 attach 状态变化
        // 注意:仅在attach时执行同步操作,detach时不清除状态
        getObservable("is_attach_from_window", Boolean::class.java).subscribe { attached ->
            // 更新登录状态
            putData("is_login", isLogin(account()))
            if (attached) {
                // The flag is refreshed before sync, so while logged in updateVideoItem's first
                // branch cannot fire on attach. userName is not refreshed here, so the
                // account-switch branch still can.
                isLogin = isLogin(account())
                sync()
                // 仅在attach时初始化已浏览状态
                initRecentlyViewed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        putData("is_login", isLogin(account()))
        // sync runs before the snapshot is refreshed, so updateVideoItem compares against the
        // previous visit's values. Updating them first would hide a login or account switch that
        // happened while the screen was away.
        sync()
        isLogin = isLogin(account())
        userName = account().name
    }


    private fun sync() {
        // 刷新视频项中与社交相关的数据（防空/防无登录场景）
        updateVideoItem()
        syncFollowStatus()
        syncLikeStatus()
        syncCollectStatus()
    }

    /**
     * 初始化"已浏览"标签状态
     */
    private fun initRecentlyViewed() {

        val blockManager = getData("parent_block_manager", BlockManager::class.java)

        // A config value of 0 turns the tag off. A missing block manager skips this check and goes
        // on to the query.
        if (blockManager != null && blockManager.getData("recently_viewed_ui_config", 0) == 0) {
            getData(NameLBlock::class.java)?.recentlyViewed?.visibility = android.view.View.GONE
            return
        }
        // 1. 只对合集类型 1、2 的短剧执行"已浏览"检测
        val videoModel = getData(VideoModel::class.java)
        val collectionInfo = videoModel?.collectionInfo
        // A null collectionInfo gives a null type, which is neither 1 nor 2, so the tag is hidden.
        if (collectionInfo?.collectionType != 1 && collectionInfo?.collectionType != 2) {
            // 其他类型视频，隐藏"已浏览"标签
            getData(NameLBlock::class.java)?.recentlyViewed?.visibility = android.view.View.GONE
            return
        }

        // 2. 获取当前短剧的 bookId
        val bookId = getData(VideoModel::class.java)?.vid

        // 3. bookId为空时隐藏标签，不再查询
        if (bookId.isNullOrEmpty()) {
            getData(NameLBlock::class.java)?.recentlyViewed?.visibility = android.view.View.GONE
            return
        }

        // cpId固定为30
        val cpId = 30

        // 4. 在IO线程查询已浏览状态
        GlobalScope.launch(Dispatchers.IO) {
            // 5. 查询已浏览状态
            val isRecent = IMine.insOrNull()?.isRecentViewed(bookId, cpId)

            // 6. 切换到主线程更新UI
            withContext(Dispatchers.Main) {
                // isRecent is null when IMine has no instance; that counts as not viewed and hides
                // the tag.
                getData(NameLBlock::class.java)?.recentlyViewed?.visibility =
                    if (isRecent == true) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    }

    /**
     * 同步收藏状态
     */
    private fun syncCollectStatus() {
        val isShortStyle = "PLAYER_STYLE_SHORT" == "PLAYER_STYLE_SHORT"

        // 根据播放器样式，决定要从哪个字段获取 key
        val itemKey: String? = if (isShortStyle) {
            // 短剧样式：使用 playId 作为 key
            getData(VideoModel::class.java)?.collectionInfo?.playId
        } else {
            // 其他样式：使用 vid 作为 key
            getData(VideoModel::class.java)?.vid
        }

        // 从全局缓存中查找是否有删除或添加的状态
        val updatedData = feedPlayerViewModel?.collectChangeMap?.get(itemKey)
        // The collect state is pushed only when the cache has an entry for this key and a model is
        // present.
        if (updatedData != null && getData(VideoModel::class.java) != null) {

            // 统一计算最终的收藏状态 (boolean)
            val finalCollectStatus: Boolean? = if (isShortStyle) {
                // --- 合集逻辑 ---
                // 从 VideoModel 的 extraInfo 中获取 socialize_info
                val socializeInfo = getData(VideoModel::class.java)?.extraInfo?.get("socialize_info ") as? SocializeInfo
                // 比较 socialize_info 中的收藏状态与缓存中的状态
                if (socializeInfo?.collect_status != updatedData.collectionInfo?.collectStatus) {
                    // The cached status is used only when it differs from socialize_info. For
                    // example, a cached 2 against a stored 1 gives true, while two equal values
                    // give null.
                    updatedData.collectionInfo?.collectStatus == 2
                } else {
                    // 状态一致，不变
                    null
                }
            } else {
                // --- 短视频逻辑 ---
                // 直接从 VideoModel 的 isCollected 方法获取最终状态
                updatedData.isCollected
            }
            // A null status is still passed on, leaving CollectLBlock to decide what to do with
            // it.
            getData(CollectLBlock::class.java)?.updateCollectStatus(finalCollectStatus)
        }
    }

    /**
     * 同步关注状态
     */
    private fun syncFollowStatus() {
        // 从video中获取作者id
        val authorCode = getData(VideoModel::class.java)?.videoAuthor?.authorCode ?: ""
        // 从全局缓存中查找是否有删除或添加的状态
        val followStatus = feedPlayerViewModel?.followChangeMap?.get(authorCode)
        // followStatus is null when nothing is cached for this author, and it is forwarded as it
        // is.
        getData(HeadLBlock::class.java)
                ?.updateFollowStatus(
                    followStatus
                )
    }


    /**
     * 同步点赞状态
     */
    private fun syncLikeStatus() {
        // 从video中获取vid
        val vid = getData(VideoModel::class.java)?.vid

        //从全局缓存中查找是否有删除或添加的状态
        val updatedData = feedPlayerViewModel?.likeChangeMap?.get(vid)
        // Nothing is done when there is no cached like change for this vid.
        if (updatedData != null && getData(VideoModel::class.java) != null) {
            // 计算新的点赞状态
            val likeStatus = updatedData.isLiked
            // 判断哪个实体类进行填充
            if (updatedData.hashCode() == (getData(VideoModel::class.java)?.hashCode() ?: 0)) {
                // 与当前数据相同，交由点赞 block 自行刷新
                getData(LikeLBlock::class.java)?.refreshLikeStatus()
            } else {
                // 与当前数据不同，直接使用缓存中的状态
                getData(LikeLBlock::class.java)?.updateLikeStatus(likeStatus)
            }
        }
    }

    /**
     * 更新视频项
     */
    private fun updateVideoItem() {
        // 源数据为空，不处理
        getData(VideoModel::class.java) ?: return

        // The name is unchanged, the account is logged in now, but the snapshot says logged out.
        // The flag is set and all three blocks re-read their own state.
        if (userName == account().name && isLogin(account()) && !isLogin) {
            isLogin = isLogin(account())
            // 1. 刷新对应作品的关注状态
            getData(HeadLBlock::class.java)?.initFollowStatus()
            // 2. 刷新对应作品的点赞状态
            getData(LikeLBlock::class.java)?.refreshLikeStatus()
            // 3. 刷新对应作品的收藏状态
            getData(CollectLBlock::class.java)?.refreshCollectStatus()
            // Returning here skips the account-switch path below.
            return
        }

        // An account switch while logged in. Social info is refetched only for feed fragments
        // whose class name matches, and any Throwable is swallowed.
        if (userName != account().name && isLogin(account())) {
            try {
                val fragmentName = getFragment()?.javaClass?.simpleName ?: return
                if (fragmentName.contains("RecommendFeedFragment") || fragmentName.contains(
                        "TheaterFeedFragment"
                    )
                ) {
                    getVideoItemSocialInfo()
                }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * 更新视频项社交信息
     */
    private fun getVideoItemSocialInfo() {
        // The vid and authorCode may be null. mBlockManager is passed so the result can reach this
        // item's blocks.
        playerViewModel?.videoSocial(
            getData(VideoModel::class.java)?.vid,
            getData(VideoModel::class.java)?.videoAuthor?.authorCode, mBlockManager
        )
    }
}
