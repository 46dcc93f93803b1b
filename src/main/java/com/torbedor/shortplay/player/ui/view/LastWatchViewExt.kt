/*
 * Shows a continue-watching bar in a fragment for the collection the user last watched, and logs
 * when it is shown, clicked or closed. The saved collection code and episode sort are read from
 * SPHelperTemp on the IO dispatcher, and the latest played video is looked up through IMine. Only
 * a result whose collectionType is 1 reaches the main thread, where the lastWatchView layout is
 * filled in and given its click handlers. A click on the bar hides it and opens episode playback
 * through a plugin provider. The close button only hides the bar, and both actions log the same
 * event through doTrackGoWatchOrClose.
 */
package com.torbedor.shortplay.player.ui.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.qihoo360.replugin.c
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.base.router.IMine
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.imageloader.ZYImageLoader
import com.torbedor.imageloader.config.RequestOptionsConfig
import com.torbedor.imageloader.util.Util
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.getContentSource
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.db.SPHelperTemp
import com.torbedor.utils.extension.gone
import com.torbedor.utils.extension.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Returns at once when the fragment has no context. The work runs in lifecycleScope, so it is
 * cancelled when the fragment's lifecycle is destroyed.
 */
fun Fragment.addLastWatchTipView(mViewTrack: IViewTrack) {
    if (context == null) return
    lifecycleScope.launch(Dispatchers.IO) {
        // A missing or empty code ends the coroutine without showing anything.
        val collectionCode =
            SPHelperTemp.getInstance().getString("LATEST_WATCH_COLLECTION_CODE", "")
        // Declared as var because the main-thread block may replace it. The default 0 marks a sort
        // that was never saved.
        var lastSort =
            SPHelperTemp.getInstance().getInt("LATEST_WATCH_COLLECTION_SORT", 0)
        if (collectionCode.isNullOrEmpty()) {
            return@launch
        }
        // Any exception from the lookup becomes null, as does a missing IMine instance. Either way
        // the bar stays hidden.
        val it: VideoModel? = try {
            IMine.insOrNull()?.getLatestPlayedVideosOfCollection(collectionCode)
        } catch (
            e: Exception
        ) {
            null
        }
        // Only collectionType 1 continues. A null model or null collectionInfo also returns here,
        // because null is never equal to 1.
        if (it?.collectionInfo?.collectionType != 1) {
            return@launch
        }
        if (it == null) return@launch
        withContext(Dispatchers.Main) {
            // Posting defers the UI work to a later turn of the handler's loop. The view?. lookup
            // below then yields null if the fragment's view is already gone, and nothing is shown.
            HandlerUtil.getCurrHandler().post {
                // Fall back to the collection's own order (at least episode 1) when no sort was saved
                if (lastSort < 1) {
                    // Example: a lastSort of 0 with order 5 becomes 5, while a null or 0 order
                    // gives 1.
                    lastSort = if ((it.collectionInfo?.order ?: 0) < 1) 1 else (it.collectionInfo?.order
                        ?: 0)
                }
                val fl = view?.findViewById<ConstraintLayout>(R.id.lastWatchView)
                if (fl != null) {
                    fl.visible()
                    val ivCover = fl.findViewById<ImageView>(R.id.ivCover)
                    val ivClose = fl.findViewById<ImageView>(R.id.ivClose)
                    val playName = fl.findViewById<TextView>(R.id.playName)
                    val lastWatchOrder = fl.findViewById<TextView>(R.id.lastWatchOrder)
                    val goWatch = fl.findViewById<TextView>(R.id.goWatch)
                    // The collection cover is preferred, and the video's own cover is used when
                    // that is null or empty.
                    val cover = if (it.collectionInfo?.cover.isNullOrEmpty())
                        it.cover else it.collectionInfo?.cover
                    // Loads the cover center-cropped with 2dp rounded corners, and shows the
                    // placeholder drawable if loading fails.
                    ZYImageLoader.loadImage(
                        ivCover,
                        cover,
                        RequestOptionsConfig.RequestConfig().apply {
                            roundRadius = Util.dip2px(c.getPluginContext(), 2F)
                            roundedCorners = true
                            scaleType = RequestOptionsConfig.RequestConfig.ScaleType.CENTER_CROP
                            errorDrawable = c.getPluginContext().getDrawable(R.drawable.bg_last_watch_tip_cover)
                        }
                    )
                    playName.text = it.collectionInfo?.playName
                    // The label shows the episode number resolved above.
                    lastWatchOrder.text =
                        "上次观看至${lastSort}集"
                    // The bar is hidden and the click logged before navigating. A null playId is
                    // passed as an empty string. If the provider is not an IPlayerProvider, the
                    // click only hides the bar and logs it.
                    fl.setOnClickListener { _ ->
                        fl.gone()
                        doTrackGoWatchOrClose(mViewTrack, it, false)
                        val bundle: Bundle = Bundle()
                        bundle.putLong(
                            "feed_now_video_progress",
                            it.getExtraData("watch_progress ", 0L)
                        )
                        bundle.putInt("from_page", 1)
                        Router.getInstance()
                        PluginRouterClient
                            .getProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed" + "/FeedProviderImpl")
                            .let { p ->
                                (p as? IPlayerProvider)?.goEpisodesPlay(
                                    lastSort,
                                    it.collectionInfo?.playId ?: "",
                                    bundle,
                                    null
                                )
                            }
                    }
                    // The exposure event is sent once each time the bar is filled in, after the
                    // click handler is attached.
                    enterLastWatch(mViewTrack, it)
                    // Closing hides the bar and logs the click with isClose set to true, but
                    // starts no playback.
                    ivClose.setOnClickListener { _ ->
                        fl.gone()
                        doTrackGoWatchOrClose(mViewTrack, it, true)
                    }
                }
            }
        }
    }
}

/**
 * Builds the click event from the collection's id and name. mViewTrack must also implement
 * ITrackable, because the as cast throws otherwise.
 */
fun doTrackGoWatchOrClose(
    mViewTrack: IViewTrack,
    it: VideoModel,
    isClose: Boolean
) {
    if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") {
        TrackUtils.track(mViewTrack as ITrackable, "click_mod_guidebar", JSONObject().apply {
            putIfAbsent(
                "duanshipinheji_id",
                it.collectionInfo?.playId
            )
            putIfAbsent(
                "duanshipinheji_name",
                it.collectionInfo?.playName
            )
        })
    } else {
        TrackUtils.track(mViewTrack as ITrackable, "click_window", JSONObject().apply {
            putIfAbsent("window_name", "继续追剧引导条")
            putIfAbsent("button", if (isClose) "关闭" else "继续追剧")
            putIfAbsent(
                "duanshipinheji_id",
                it.collectionInfo?.playId
            )
            putIfAbsent(
                "duanshipinheji_name",
                it.collectionInfo?.playName
            )
            putIfAbsent(
                "content_source",
                getContentSource(it)
            )
            putIfAbsent(
                "heji_type",
                it.collectionInfo?.collectionType.toString()
            )
        })
    }
}

/**
 * Sends the exposure event for the bar with the collection's id and name. It is called right after
 * the bar is made visible and bound.
 */
fun enterLastWatch(mViewTrack: IViewTrack, it: VideoModel) {
    if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") {
        TrackUtils.track(mViewTrack as ITrackable, "get_mod_guidebar", JSONObject().apply {
            putIfAbsent(
                "duanshipinheji_id",
                it.collectionInfo?.playId
            )
            putIfAbsent(
                "duanshipinheji_name",
                it.collectionInfo?.playName
            )
        })
    } else {
        TrackUtils.track(mViewTrack as ITrackable, "pop_window", JSONObject().apply {
            putIfAbsent("window_name", "继续追剧引导条")
            putIfAbsent(
                "duanshipinheji_id",
                it.collectionInfo?.playId
            )
            putIfAbsent(
                "duanshipinheji_name",
                it.collectionInfo?.playName
            )
            putIfAbsent(
                "content_source",
                getContentSource(it)
            )
            putIfAbsent(
                "heji_type",
                it.collectionInfo?.collectionType.toString()
            )
            putIfAbsent("bar_tab", "首页")
        })
    }
}
