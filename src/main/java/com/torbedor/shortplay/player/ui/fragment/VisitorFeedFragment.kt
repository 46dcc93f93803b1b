/*
 * Plays a recommended short-video feed in visitor mode, timing each play span and prompting an
 * exit dialog. onStartPlay and onResume start the DurationTrack. Pause, stop, completion and
 * fragment pause all pause it, and its listener reports each finished span through trackTime. Page
 * changes update currentPosition, and showExitDialog stores that position so that six pages
 * further on the dialog opens again. initData creates the tracker before calling super.initData;
 * until then every tracker call does nothing because of the safe calls.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.qihoo360.replugin.c
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.hsDid
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.RecommendFeedViewModel
import com.torbedor.shortplay.player.ui.getContentSource
import com.torbedor.shortplay.player.ui.dialog.VisitorExitDialog
import com.torbedor.shortplay.player.utils.DurationTrack
import org.json.JSONObject

@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/visitorFeed")
class VisitorFeedFragment : BaseFeedFragment<RecommendFeedViewModel>() {

    /**
     * Kept so onDestroy can dismiss it and showExitDialog can avoid opening a second dialog while
     * one is showing.
     */
    var visitorExitDialog: VisitorExitDialog? = null

    var currentPosition: Int = 0

    /**
     * Page where the dialog was last requested or seen showing. Starting at -1 makes page 5 the
     * first to reach the gap of six (5 - (-1) = 6).
     */
    var showExitDialogPosition: Int = -1
    private var durationTrack: DurationTrack? = null
    private fun pauseTask() {
        durationTrack?.pause()
    }

    /**
     * If mRootView already holds layoutRoot, that view is made visible. Otherwise layoutId is
     * inflated from the plugin context, its actionId view gets the click action, and it is added
     * to the other_status container.
     */
    private fun showStatus(
        @LayoutRes layoutId: Int,
        @IdRes layoutRoot: Int,
        @IdRes actionId: Int,
        action: () -> Unit
    ) {
        mRootView?.findViewById<View>(layoutRoot)?.apply {
            visibility = View.VISIBLE
        } ?: LayoutInflater.from(c.getPluginContext()).inflate(layoutId, null, false).also {
            it.findViewById<View>(actionId).setOnClickListener {
                action()
            }
            mRootView?.apply {
                findViewById<FrameLayout>(R.id.other_status)?.addView(it)
            }
        }
    }

    private fun trackTime(start: Long, end: Long, playtimesId: String) {
        // stay_time is end minus start, e.g. 1000 and 4500 give "3500". The listener's own delta
        // is ignored, and the play-span id is sent as playtimes_id.
        val delta = (end - start)
        TrackUtils.track(
            mViewTrack, "duanshipinplay_time", JSONObject().apply {
                putIfAbsent("duanshipin_name", "${videoItem?.desc}")
                putIfAbsent("duanshipin_id", "${videoItem?.vid}")
                putIfAbsent("content_source", getContentSource(videoItem))
                putIfAbsent("stay_time", "$delta")
                putIfAbsent("end_time", "$end")
                putIfAbsent("start_time", "$start")
                putIfAbsent("hsDid", hsDid)
                putIfAbsent("playtimes_id", playtimesId)
                // Collection fields are added only when the item has collectionInfo.
                videoItem?.collectionInfo?.let {
                    putIfAbsent("duanshipinheji_id", it.playId)
                    putIfAbsent("duanshipinheji_name", it.playName)
                }
            }
        )
    }

    override fun getPlayTime(): Long {
        // Returns 0 before initData has created the tracker.
        return durationTrack?.getPlayTime() ?: 0L
    }

    override fun initData() {
        durationTrack = DurationTrack().apply {
            setTrackTimeListener { start: Long, end: Long, delta: Long, playtimesId: String ->
                trackTime(start, end, playtimesId)
            }
        }
        super.initData()
    }

    override fun onCompletion(item: VideoModel?, progress: Long) {
        super.onCompletion(item, progress)
        pauseTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        visitorExitDialog?.dismiss()
        visitorExitDialog = null
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPosition = position
        // While the dialog stays on screen, each page change moves the reference point. For
        // example, if the dialog opens on page 3 and the user swipes to 4, the next prompt waits
        // for page 10.
        if (visitorExitDialog?.isShowing == true) {
            showExitDialogPosition = currentPosition
        }

        // Example: if the dialog was last at page 2, page 8 opens it again (8 - 2 = 6).
        if (position - showExitDialogPosition >= 6) {
            showExitDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        durationTrack?.pause()
    }

    override fun onPausePlay(item: VideoModel?, progress: Long) {
        super.onPausePlay(item, progress)
        pauseTask()
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
        // Each resume shows the visitor-exit overlay, and tapping its action opens the exit
        // dialog.
        showStatus(R.layout.visitor_exit, R.id.visitor_exit_root, R.id.action_root) {
            showExitDialog()
        }

        // Timing restarts on resume only if playback is running and mStartTime is 0, which is
        // treated as not started.
        if (isPlaying && (durationTrack?.mStartTime ?: 0L) == 0L) {
            durationTrack?.start(videoItem?.vid)
        }
    }

    override fun onStartPlay(item: VideoModel?, progress: Long, duration: Long) {
        super.onStartPlay(item, progress, duration)
        // A null item skips starting the tracker; the vid is still read from videoItem, not from
        // item.
        item ?: return
        durationTrack?.start(videoItem?.vid)
    }

    override fun onStopPlay(item: VideoModel?, progress: Long) {
        super.onStopPlay(item, progress)
        pauseTask()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A true value opens the dialog; false is ignored.
        feedPlayerViewModel.visitorModeAction.observe(viewLifecycleOwner) {
            if (it) {
                showExitDialog()
            }
        }


    }

    fun showExitDialog() {
        context?.apply {
            // The position is recorded even when a dialog is already showing, so the six-page
            // count restarts from here.
            showExitDialogPosition = currentPosition
            if(visitorExitDialog?.isShowing==true) return@apply
            visitorExitDialog = VisitorExitDialog(this)
            visitorExitDialog?.show()
        }
    }
}
