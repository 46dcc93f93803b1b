/*
 * Shows a small tappable label for a timed gold-coin video task, whose state lives in
 * VideoTaskKVStorage.goldGuideTaskDatas and whose timers and pops are driven by GoldGuideManager.
 * onViewCreated subscribes to playback, clear-screen, bind and attach events; attach and playback
 * events call refreshUI, which registers the finish and countdown callbacks with GoldGuideManager
 * and writes the label for the current uiStatus. When the manager ends a phase, onFinishBlock
 * moves the label on. It either starts the countdown, hides the block, or shows a received or
 * claimable tip. Taps either finish a claimable task or open TimeLimitDialog with playback paused,
 * and show and tap paths report through trackEvent.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.view.block.Block
import com.torbedor.base.EvaFragment
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideManager
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.incentive.redpackage.goldegg.viewmodel.VideoAgainAdViewModel
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.block.putVideoBaseInfo
import com.torbedor.shortplay.player.ui.clickEventName
import com.torbedor.shortplay.player.ui.showEventName
import com.torbedor.shortplay.player.ui.dialog.TimeLimitDialog
import com.torbedor.shortplay.player.utils.trackView
import com.torbedor.utils.Util
import org.json.JSONObject

class SuKanTimeLimitLBlock : Block() {
    /**
     * True only while the view is hidden by a clear_screen true, so a later false restores only
     * views this block hid itself; it is also reset when status 3 finishes.
     */
    private var isClearGone = false
    private var timeLimitDialog: TimeLimitDialog? = null
    private var timeLimitText: TextView? = null
    /**
     * Does nothing while no task data is stored. Code 2004 shows the block if hidden, closes any
     * open dialog, and then either starts tips (5 s for status 0, 3 s for status 3) or resumes the
     * countdown for status 1. Codes 10003, 2005 and 2006 only pause a running countdown.
     */
    private val playbackListener = Dispatcher.EventListener {
        val goldGuideTaskDatas = VideoTaskKVStorage.goldGuideTaskDatas
        if (goldGuideTaskDatas != null) {
            when (it.code()) {
                2004 -> {
                    // Rebuilds the label only when it is not already shown.
                    if (view == null || view?.visibility != View.VISIBLE) {
                        refreshUI()
                    }
                    timeLimitDialog?.dismiss()
                    when (goldGuideTaskDatas.uiStatus) {
                        0 -> {
                            GoldGuideManager.setTipsDurationShow(5 * 1000L)
                            GoldGuideManager.startTipsShow()
                        }

                        1 -> {
                            GoldGuideManager.startCountDown(VideoTaskKVStorage.goldGuideTaskDatas?.taskDuration)
                        }

                        3 -> {
                            GoldGuideManager.setTipsDurationShow(3 * 1000L)
                            GoldGuideManager.startTipsShow()
                        }
                    }
                }

                10003, 2005, 2006 -> {
                    if (goldGuideTaskDatas.uiStatus == 1) {
                        GoldGuideManager.pauseCountDown()
                    }
                }
            }
        }
    }

    /**
     * Sets status 1 and assigns the object back to storage so the stored value carries it. A
     * playing video starts the manager's countdown; otherwise the label just shows the full time,
     * e.g. taskDuration 30 gives countDownBlock(30000), and counting waits for a later 2004 event.
     */
    private val startCountDown: () -> Unit = {
        VideoTaskKVStorage.goldGuideTaskDatas?.apply {
            uiStatus = 1
            VideoTaskKVStorage.goldGuideTaskDatas = this
            val player = getData(VideoView::class.java)?.player()
            if (player != null && player.isPlaying) {
                GoldGuideManager.startCountDown(VideoTaskKVStorage.goldGuideTaskDatas?.taskDuration)
            } else VideoTaskKVStorage.goldGuideTaskDatas?.taskDuration?.let { taskDuration ->
                countDownBlock.invoke(taskDuration * 1000L)
            }
            // With status now 1, this reports task_status "0".
            trackEvent()
        }
    }

    /**
     * Receives remaining milliseconds from GoldGuideManager, startCountDown or refreshUI and
     * renders coins plus formatted time. It is a stored field so the same instance is both added
     * and removed.
     */
    @SuppressLint("SetTextI18n")
    private val countDownBlock: (Long) -> Unit = { mls ->
        timeLimitText?.text = "${VideoTaskKVStorage.goldGuideTaskDatas?.taskCoinNum}金币 | ${
            GoldGuideManager.formatMilliseconds(mls)
        }后领取"
    }

    /**
     * Called by GoldGuideManager with a status and a flag. Status 1 starts the countdown; status 3
     * hides the pop and the block. Any other status reports a show, then shows the status 3 tip
     * with the award pop when isFinish is true, or the status 4 text without starting tips when it
     * is false.
     */
    private val onFinishBlock: (Int, Boolean) -> Unit = { uiStatus, isFinish ->
        when (uiStatus) {
            1 -> {
                startCountDown.invoke()
                GoldGuideManager.resetTipsShow()
            }

            3 -> {
                GoldGuideManager.hidePop()
                view?.visibility = View.GONE
                isClearGone = false
            }

            else -> {
                if (isFinish) {
                    trackEvent()
                    setTips(3, true)

                } else {
                    trackEvent()
                    setTips(4, false)
                }
            }
        }
    }

    /**
     * Passing the stored lambda fields rather than new lambdas lets removal match the instances
     * that were added.
     */
    private fun addOrRemoveListenerBlock(isAdd: Boolean) {
        if (isAdd) {
            GoldGuideManager.addOnFinishBlock(onFinishBlock)
            GoldGuideManager.addOnCountDownBlock(countDownBlock)
        } else {
            GoldGuideManager.removeOnFinishBlock(onFinishBlock)
            GoldGuideManager.removeOnCountDownBlock(countDownBlock)
        }
    }

    private fun observeData() {
        // Uses the fragment as lifecycle owner; a task arriving at status 0 while the block is
        // hidden shows it and reports a show.
        VideoAgainAdViewModel.getViewModel()?.goldGuideTaskData?.observe(fragment as EvaFragment) {
            if (it?.uiStatus == 0 && view?.visibility != View.VISIBLE) {
                refreshUI()
                trackEvent()
            }
        }
    }

    /**
     * Callbacks are registered before the text is written so later countdown ticks reach the
     * label. The pop is hidden for every status except 3, where the award pop may stay up.
     */
    private fun refreshUI() {
        addOrRemoveListenerBlock(true)
        view?.visibility = View.VISIBLE
        VideoTaskKVStorage.goldGuideTaskDatas?.let {
            val uiStatus = it.uiStatus
            if (uiStatus != 3) {
                GoldGuideManager.hidePop()
            }
            when (uiStatus) {
                0, 3 -> {
                    setTips(uiStatus, true)
                }

                1 -> {
                    // This return leaves refreshUI entirely, so status 1 with no remaining time
                    // keeps whatever text was there.
                    val remaining = GoldGuideManager.getRemainDuration() ?: return
                    this.countDownBlock.invoke(remaining)
                }

                2, 4 -> {
                    setTips(uiStatus, false)
                }
            }
        }
    }

    // uiStatus: 0 not started, 1 counting down, 2 issuing, 3 received, 4 ready to claim
    @SuppressLint("SetTextI18n")
    private fun setTips(uiStatus: Int, isStart: Boolean) {
        // Status 0 converts taskDuration from seconds to milliseconds for the remaining-watch text
        // and sets a 5 s tip time; status 3 also shows the award pop with a 3 s tip time. Statuses
        // 2 and 4 only set text, and any other value leaves the text unchanged.
        when (uiStatus) {
            0 -> {
                VideoTaskKVStorage.goldGuideTaskDatas?.taskDuration?.let { duration ->
                    timeLimitText?.text =
                        "再看${GoldGuideManager.getShowTime(duration * 1000L)}可得${VideoTaskKVStorage.goldGuideTaskDatas?.taskCoinNum}金币"
                }
                GoldGuideManager.setTipsDurationShow(5 * 1000L)
            }

            2 -> {
                timeLimitText?.text = "${VideoTaskKVStorage.goldGuideTaskDatas?.taskCoinNum}金币 | 发放中"
            }

            3 -> {
                timeLimitText?.text = "${VideoTaskKVStorage.goldGuideTaskDatas?.taskCoinNum}金币 | 已领取"
                context?.let {
                    GoldGuideManager.showAwardPop(it, fragment, trackView)
                }
                GoldGuideManager.setTipsDurationShow(3 * 1000L)

            }

            4 -> {
                timeLimitText?.text = "${VideoTaskKVStorage.goldGuideTaskDatas?.taskCoinNum}金币 | 点击领取"
            }
        }
        // Tips start only after the duration for this status has been set above.
        if (isStart) {
            GoldGuideManager.startTipsShow()
        }
    }

    /**
     * A tap at status 4 goes to GoldGuideManager.onTaskFinish(2) with no dialog. Otherwise a
     * fragment, its context and task data are all required before anything is paused.
     */
    private fun showDialog() {
        val goldGuideTaskDatas = VideoTaskKVStorage.goldGuideTaskDatas
        if (goldGuideTaskDatas?.uiStatus == 4) {
            GoldGuideManager.onTaskFinish(2)
            return
        }
        val fragment = fragment ?: return
        val context = fragment.context ?: return
        val data = VideoTaskKVStorage.goldGuideTaskDatas ?: return
        // Records whether this method paused the video, so closing the dialog restarts playback
        // only in that case.
        var isResumePlay = false
        getData(VideoView::class.java)?.player()?.apply {
            if (isPlaying) {
                pause()
                isResumePlay = true
            }
        }
        timeLimitDialog = TimeLimitDialog(context, fragment as EvaFragment, {
            if (isResumePlay) {
                getData(VideoView::class.java)?.player()?.start()
            }
        })
        timeLimitDialog?.setData(data)?.show()
    }

    /**
     * Returns without reporting if there is no task, the fragment is known not to be resumed, the
     * block is not attached, or there is no trackView; a null fragment passes the resumed check.
     * Status maps to task_status as 1→"0", 0→"2", 4→"3", and any other→"1".
     */
    private fun trackEvent(isClick: Boolean = false) {
        VideoTaskKVStorage.goldGuideTaskDatas ?: return
        if (fragment?.isResumed == false) {
            return
        }
        val isAttachFromWindow = getData("is_attach_from_window", false)
        if (!isAttachFromWindow) {
            return
        }
        val trackView = this.trackView ?: return
        val event = if (isClick) (fragment as? EvaFragment).clickEventName() else (fragment as? EvaFragment).showEventName()
        val params = putVideoBaseInfo(JSONObject(), this)
        params.putIfAbsent("position", "限时金币任务")
        VideoTaskKVStorage.goldGuideTaskDatas?.uiStatus?.let { uiStatus ->
            when (uiStatus) {
                1 -> {
                    params.putIfAbsent("task_status", "0")
                }

                0 -> {
                    params.putIfAbsent("task_status", "2")
                }

                4 -> {
                    params.putIfAbsent("task_status", "3")
                }

                else -> {
                    params.putIfAbsent("task_status", "1")
                }
            }
        }
        TrackUtils.track(trackView, event, params)
    }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        putData(this)
        // parent must not be null here, or the forced unwrap throws.
        val root = LayoutInflater.from(parent!!.context).inflate(R.layout.time_limit, parent, false)
        timeLimitText = root.findViewById(R.id.timelimitTv)
        // Starts INVISIBLE, so the not-VISIBLE checks elsewhere treat it as hidden until a task is
        // shown.
        root.visibility = View.INVISIBLE
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        GoldGuideManager.hidePop()
    }

    override fun onPause() {
        super.onPause()
        GoldGuideManager.pauseTipsShow()
    }


    /**
     * Only acts while attached. A cleared task removes callbacks, cancels the countdown and hides
     * the block; otherwise a visible block reports a show.
     */
    override fun onResume() {
        super.onResume()
        val isAttachFromWindow = getData("is_attach_from_window", false)
        if (!isAttachFromWindow) {
            return
        }
        if (VideoTaskKVStorage.goldGuideTaskDatas == null) {
            addOrRemoveListenerBlock(false)
            GoldGuideManager.cancelCountDown()
            view?.visibility = View.GONE
            return
        }
        if (view?.visibility == View.VISIBLE) {
            trackEvent()
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onViewCreated() {
        super.onViewCreated()
        // Subscription results are not kept, so these streams are not disposed here.
        getObservable("play_back_event", Event::class.java).subscribe {
            playbackListener.onEvent(it)
        }
        getObservable("clear_screen", Boolean::class.java).subscribe {
            // A true hides a visible view and isClearGone records it; only then does a later false
            // make the view visible again.
            if (!it || view?.visibility == View.VISIBLE) {
                VideoTaskKVStorage.goldGuideTaskDatas?.let { taskData ->
                    if (it) {
                        view?.visibility = View.GONE
                        isClearGone = true

                    } else {
                        if (isClearGone) {
                            view?.visibility = View.VISIBLE
                            isClearGone = false
                        }
                    }
                }
            }
        }
        // Only a true bind reports a show.
        getObservable("video_view_bind", Boolean::class.java).subscribe {
            if (!it) {
                return@subscribe
            }
            trackEvent()
        }
        // No task or status 2 hides the block, removes callbacks and hides the pop. A detach only
        // removes callbacks and leaves visibility alone, and an attach rebuilds through refreshUI.
        getObservable("is_attach_from_window", Boolean::class.java).subscribe {
            if (VideoTaskKVStorage.goldGuideTaskDatas == null || VideoTaskKVStorage.goldGuideTaskDatas?.uiStatus == 2) {
                view?.visibility = View.GONE
                addOrRemoveListenerBlock(false)
                GoldGuideManager.hidePop()
                return@subscribe
            }
            if (!it) {
                addOrRemoveListenerBlock(false)
                return@subscribe
            }
            refreshUI()
        }
        // Quick repeat taps are dropped. The click is reported before showDialog, so it carries
        // the status before onTaskFinish can change it.
        view?.setOnClickListener {
            if (Util.inQuickClick()) return@setOnClickListener
            trackEvent(true)
            showDialog()
        }
        observeData()
    }
}
