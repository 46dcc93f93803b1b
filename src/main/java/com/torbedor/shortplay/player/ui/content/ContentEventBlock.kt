/*
 * Turns exposures and clicks on collection short plays into tracking events and navigation. Both
 * callbacks build the same JSON through getTrackJson. It uses the play's channel title and name,
 * plus the collection code and type when sourceData is a CusShortPlay. openShortPlayPage looks up
 * the last watched episode of the collection on the IO dispatcher. It then switches to Main and
 * asks the player provider to open that episode at its saved progress.
 */
package com.torbedor.shortplay.player.ui.content

import android.os.Bundle
import com.torbedor.app.contentstore.model.local.LocalShortPlay
import com.torbedor.app.contentstore.view.block.EventBlock
import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.base.router.IMine
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.shortplay.player.bean.content.CusShortPlay
import com.torbedor.shortplay.player.ui.activity.EpisodesSetPlayActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// 构建类型
private const val MAIN_TYPE = "MAIN_TYPE_SHORT"
/**
 * Equal to MAIN_TYPE, so each comparison between the two below takes its first branch.
 */
private const val MAIN_TYPE_SHORT = "MAIN_TYPE_SHORT"

/*
 * <p>
 * Description: 事件处理类
 *
 */
class ContentEventBlock(private val lifecycleScope: CoroutineScope, private val mViewTrack: IViewTrack) : EventBlock() {

    /**
     * Builds the shared tracking payload. Because both type constants match, the top tab is always
     * 剧场. heji_type maps collection_type "1" to 短剧合集, and maps any other value, or a source that
     * is not a CusShortPlay, to 短视频合集.
     */
    private fun getTrackJson(shortPlay: LocalShortPlay): JSONObject {
        val json = JSONObject()
        putIfAbsent(json, ContentConstant.TRACK_TOP2_TAB, shortPlay.channel?.title)
        putIfAbsent(
            json,
            ContentConstant.TRACK_TOP_TAB,
            if (MAIN_TYPE_SHORT == MAIN_TYPE) "剧场" else ContentConstant.TRACK_TOP_TAB_VALUE
        )
        putIfAbsent(json, ContentConstant.TRACK_BAR_TAB, ContentConstant.TRACK_BAR_TAB_VALUE)
        putIfAbsent(json, ContentConstant.TRACK_DUANSHIPINHEJI_NAME, shortPlay.shortPlayName)
        putIfAbsent(
            json,
            ContentConstant.TRACK_DUANSHIPINHEJI_ID,
            (shortPlay.sourceData as? CusShortPlay)?.collection_code
        )
        putIfAbsent(json, ContentConstant.TRACK_POSITION, ContentConstant.TRACK_HEJIDUANJU)
        val hejiType = if (MAIN_TYPE_SHORT == MAIN_TYPE) {
            if ((shortPlay.sourceData as? CusShortPlay)?.collection_type == "1"){
                "短剧合集"
            } else{
                "短视频合集"
            }
        }else{
            (shortPlay.sourceData as? CusShortPlay)?.collection_type
        }
        putIfAbsent(json, ContentConstant.TRACK_HEJI_TYPE, hejiType)
        putIfAbsent(json, ContentConstant.TRACK_PAGE_NAME_KEY, ContentConstant.TRACK_PAGE_NAME)
        putIfAbsent(json, ContentConstant.TRACK_PAGE_TYPE_KEY, ContentConstant.TRACK_PAGE_TYPE)
        return json
    }


    override fun exposureShortPlay(shortPlay: LocalShortPlay) {
        mViewTrack.doTrackEvent("get_hejiduanju_content", getTrackJson(shortPlay))
    }

    override fun openShortPlayPage(shortPlay: LocalShortPlay) {
        // 打开所在的短剧播放页面

        val collectionId = (shortPlay.sourceData as? CusShortPlay)?.collection_code ?: ""
        lifecycleScope.launch(Dispatchers.IO) {
            val latestPlayedVideo = IMine.insOrNull()?.getLatestPlayedVideosOfCollection(collectionId)
            // A missing order, or one below 1, falls back to episode 1. For example, a stored
            // order of 0 opens episode 1 and an order of 3 opens episode 3. With no IMine
            // instance, order and progress both take their defaults.
            val order = latestPlayedVideo?.collectionInfo?.order?.takeIf { it >= 1 }?.toInt() ?: 1
            //获取集合的播放进度
            val progress = latestPlayedVideo?.getExtraData("watch_progress ", 0L) as? Long ?: 0L
            // 切换到UI线程执行跳转
            withContext(Dispatchers.Main){
                // Progress is stored under FEED_NOW_VIDEO_PROGRESS, the key
                // EpisodesSetPlayActivity forwards to its fragment. A stored value that is not a
                // Long arrives as 0.
                IPlayerProvider.insOrNull()?.goEpisodesPlay(order, collectionId, Bundle().apply {
                    putInt("from_page",1)
                    putLong(EpisodesSetPlayActivity.FEED_NOW_VIDEO_PROGRESS,progress)
                }, null)
            }
        }
        // Runs as soon as launch returns, so the click is tracked before the lookup and the
        // navigation complete.
        mViewTrack.doTrackEvent("click_hejiduanju_content", getTrackJson(shortPlay))
    }
}
