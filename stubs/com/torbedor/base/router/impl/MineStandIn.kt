// Stand-in for the host app's "mine" module (/main/mine/provider/): watch history, list cache, like/collect calls, login, author pages and teenager settings, kept in memory.
package com.torbedor.base.router.impl

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.torbedor.app.account.api.account
import com.torbedor.app.account.impl.AccountStandIn
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.IMine
import com.torbedor.base.router.ProviderLoginCallback
import com.torbedor.base.observer.LikeOrCollectObservableBean
import com.torbedor.base.observer.LikeOrCollectObserver
import org.json.JSONObject

class MineStandIn : IMine {

    /** What the host's list screen filled in before opening a feed from it. */
    override var cachedVideoListData: ArrayList<VideoModel>? = null

    private val history = LinkedHashMap<String, VideoModel>()

    /** The watch history, oldest first; a video watched again moves to the end. */
    val historyVideos: List<VideoModel>
        get() = synchronized(history) { ArrayList(history.values) }

    /** Every call that changes like/collect state or opens a host page: name and arguments. */
    val calls = ArrayList<String>()

    override fun getLatestPlayedVideosOfCollection(collectionCode: String): VideoModel? =
        historyVideos.lastOrNull { it.collectionInfo?.playId == collectionCode }

    override fun addVideoHistory(video: VideoModel) {
        synchronized(history) {
            history.remove(video.vid)
            history[video.vid] = video
        }
    }

    override fun isRecentViewed(bookId: String, cpId: Int): Boolean = synchronized(history) { bookId in history }

    /** Like the host, tells every feed of the change (2 = collect) after recording it. */
    override fun handleVideoCollect(type: Int, video: VideoModel) {
        record("handleVideoCollect", type, video.vid)
        LikeOrCollectObserver.getInstance().getSubject().onNext(LikeOrCollectObservableBean(video, 2, type))
    }

    /** Like the host, tells every feed of the change (1 = like) after recording it. */
    override fun handleVideoLike(type: Int, video: VideoModel) {
        record("handleVideoLike", type, video.vid)
        LikeOrCollectObserver.getInstance().getSubject().onNext(LikeOrCollectObservableBean(video, 1, type))
    }

    override fun handleShortPlayCollect(type: Int, item: VideoModel) = record("handleShortPlayCollect", type, item.vid)

    override fun handleCollectionCollect(type: Int, item: VideoModel) = record("handleCollectionCollect", type, item.vid)

    override fun goToOthersHomePage(authorCode: String, vid: String?) = record("goToOthersHomePage", authorCode, vid)

    /** The login page: the user signs in, then the host answers on the main thread. */
    override fun jumpToLogin(params: Bundle, flag: Boolean, callback: ProviderLoginCallback) {
        record("jumpToLogin", params.getInt("loginSources", -1), flag)
        (account() as? AccountStandIn)?.logIn(LOGIN_NAME, LOGIN_UID)
        Handler(Looper.getMainLooper()).post {
            callback.onLoginSuccess()
            callback.onLoginResult(JSONObject().put("user_name", LOGIN_NAME).put("uid", LOGIN_UID))
        }
    }

    override fun enterTeenagerActivity() = record("enterTeenagerActivity")

    private fun record(name: String, vararg args: Any?) {
        synchronized(calls) { calls.add(name + args.joinToString(",", "(", ")")) }
    }

    companion object {
        const val LOGIN_NAME = "user-1"
        const val LOGIN_UID = "1"
    }
}
