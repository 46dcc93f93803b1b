/*
 * Runs a teenager-mode short-video feed that times how long each video plays and reports that time
 * as a tracking event. A DurationTrack is created in initData, started when playback starts or the
 * fragment resumes mid-play, and paused on pause, completion, stop and fragment pause; its
 * listener sends the event through trackTime. Each resume also shows an overlay, inflated once
 * into the other_status container, whose action button opens the teenager activity.
 * Pull-to-refresh never reloads and only shows a toast, and load-more is switched off once the
 * view model reports no more data.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.qihoo360.replugin.c
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.hsDid
import com.torbedor.base.router.mine
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.TeenagerFeedViewModel
import com.torbedor.shortplay.player.ui.getContentSource
import com.torbedor.shortplay.player.utils.DurationTrack
import com.torbedor.utils.ToastUtil
import com.torbedor.utils.Util
import org.json.JSONObject

@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/teenagerFeed")
class TeenagerFeedFragment : BaseFeedFragment<TeenagerFeedViewModel>() {
    private var durationTrack : DurationTrack? = null
    private val viewModel: TeenagerFeedViewModel by lazy {
        ViewModelProvider(this).get(TeenagerFeedViewModel::class.java)
    }

    override fun getPlayTime(): Long {
        // Falls back to 0 while durationTrack is still null, that is before initData has created
        // it.
        return durationTrack?.getPlayTime() ?: 0
    }
    override fun onPausePlay(item: VideoModel?, progress: Long) {
        super.onPausePlay(item, progress)
        pauseTask()
    }
    override fun onStartPlay(item: VideoModel?, progress: Long, duration: Long) {
        super.onStartPlay(item, progress, duration)
        if (item == null) return
        // Nothing is timed for a null item; otherwise the timer is keyed by the vid of the
        // fragment's current videoItem.
        durationTrack?.start(videoItem?.vid)
    }

    override fun onCompletion(item: VideoModel?, progress: Long) {
        super.onCompletion(item, progress)
        pauseTask()
    }

    override fun onStopPlay(item: VideoModel?, progress: Long) {
        super.onStopPlay(item, progress)
        pauseTask()
    }

    private fun pauseTask() {
        durationTrack?.pause()
    }

    override fun onPause() {
        super.onPause()
        durationTrack?.pause()
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
        // Called on every resume: the first call inflates the overlay and later calls only make
        // the existing one visible again.
        showStatus(R.layout.teenager_exit,R.id.visitor_exit_root,R.id.action_root) {
            mine().enterTeenagerActivity()
        }
        // Restarts timing after a pause only while a video is still playing and the tracker's
        // mStartTime reads 0, so a timer that is already running is not started twice.
        if (isPlaying && (durationTrack?.mStartTime ?: 0L) == 0L) durationTrack?.start(videoItem?.vid)
    }

    /**
     * Looks for layoutRoot under mRootView and inflates layoutId only when it is missing, so
     * layoutRoot must be the id of the inflated layout's root or a new copy is added on every
     * call. The inflated layout must contain actionId and R.id.top_View, or the lookups below
     * fail.
     */
    private fun showStatus(@LayoutRes layoutId :Int,@IdRes layoutRoot:Int,@IdRes actionId:Int, action: () -> Unit) {
        val item = mRootView?.findViewById<View?>(layoutRoot)
        if (item == null) {
            val view = LayoutInflater.from(c.getPluginContext())
                .inflate(layoutId,null,false)
            view.findViewById<View>(actionId).setOnClickListener {
                // ignore repeated quick taps
                if (!Util.inQuickClick()) {
                    action.invoke()
                }
            }
            // The cast requires top_View to sit directly in a LinearLayout; its height is set to
            // the status bar height so the overlay content starts below the bar.
            val param = (view.findViewById<View>(R.id.top_View).layoutParams as LinearLayout.LayoutParams)
            param.height = Util.getStatusBarHeight()
            mRootView?.findViewById<FrameLayout?>(R.id.other_status)?.addView(view)
        } else {
            item.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        super.initView()
        setSetEnableMoreInErrorView(false)
        // A pull-down refresh loads nothing: the spinner is dismissed at once and a centered toast
        // says this is already the first video.
        videoSceneview?.setOnRefreshListener {
            videoSceneview?.dismissRefreshing()
            ToastUtil.centerShow("已是第一条视频")
            // If the view model has already reported that the list is exhausted, load-more is also
            // switched off here.
            if (viewModel.noMoreData.value == true) {
                videoSceneview?.setLoadMoreEnabled(false)
                videoSceneview?.smartRefreshLayout?.setNoMoreData(true)
            }
        }
        // Any value this LiveData emits, whatever it is, switches off load-more and marks the
        // refresh layout as having no more data.
        viewModel.noMoreData.observe(this) {
            videoSceneview?.setLoadMoreEnabled(false)
            videoSceneview?.smartRefreshLayout?.setNoMoreData(true)
        }
    }

    override fun initData() {
        // Created before super.initData() so that it already exists when the base class's
        // initialization runs; the listener ignores the playTimes argument.
        durationTrack = DurationTrack().apply {
            setTrackTimeListener { startTime, endTime, playTimes, playtimesId ->
                trackTime(startTime, endTime, playtimesId)
            }
        }
        super.initData()
    }

    /**
     * Builds the play-time event for the current videoItem; for example, startTime 1000 and
     * endTime 4500 give stay_time "3500".
     */
    private fun trackTime(startTime: Long, endTime: Long, playtimesId: String) {
        TrackUtils.track(
            mViewTrack as ITrackable, "duanshipinplay_time",
            JSONObject().apply {
                // String concatenation turns a null desc or vid into the text "null" instead of
                // leaving the field out.
                putIfAbsent("duanshipin_name", "" + videoItem?.desc)
                putIfAbsent("duanshipin_id", "" + videoItem?.vid)
                putIfAbsent("content_source", getContentSource(videoItem))
                putIfAbsent("stay_time", (endTime - startTime).toString())
                putIfAbsent("end_time", endTime.toString())
                putIfAbsent("start_time", startTime.toString())
                putIfAbsent("hsDid", hsDid)
                putIfAbsent("playtimes_id",playtimesId)
                // Collection id and name are added only when the video belongs to a collection.
                if (videoItem?.collectionInfo != null) {
                    putIfAbsent("duanshipinheji_id", videoItem?.collectionInfo!!.playId)
                    putIfAbsent("duanshipinheji_name", videoItem?.collectionInfo!!.playName)
                }
            })
    }
}
