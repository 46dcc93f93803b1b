/*
 * Adds the coin-task and gold-egg float views, the slide-up task countdown, middle feed ads, a
 * bottom banner ad and read-time tracking on top of BaseFeedFragment. onViewCreated wires
 * observers on CoinTaskViewModel, GoldTaskViewModel, VideoAgainAdViewModel and VideoStatusVM.
 * Those observers create the float views on demand; each float is first looked up by tag on the
 * activity's decor view, so fragments of one activity share it, and each new float registers a
 * FloatManager with FloatManagerProxy. Player callbacks start and stop the task view models and
 * the Duration and DurationTrack timers. onStartPlay, onPageSelected and the countdown timer pass
 * a video id through postDelayedVid and then addSlideLimitVid before the slide-up limit is
 * reported.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import com.torbedor.ad.api.AdProxy
import com.torbedor.ad.api.Callback
import com.torbedor.app.account.api.account
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.getExtraData
import com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed.AdMiddleFeedItemDelegate
import com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed.AdMiddleFeedViewModel
import com.torbedor.base.hsDid
import com.torbedor.base.bean.AdMiddleFeedData
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.incentive.redpackage.floatView.AvatarFloatView
import com.torbedor.incentive.redpackage.floatView.BaseFloatView
import com.torbedor.incentive.redpackage.floatView.FloatManagerProxy
import com.torbedor.incentive.redpackage.floatView.GoldFloatView
import com.torbedor.incentive.redpackage.floatView.coinTask.PopUpManager
import com.torbedor.incentive.redpackage.floatView.coinTask.SlideUpTaskManager
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldRewardViewInfo
import com.torbedor.incentive.redpackage.floatView.coinTask.viewmodel.CoinTaskViewModel
import com.torbedor.incentive.redpackage.floatView.floatManager.FloatManager
import com.torbedor.incentive.redpackage.goldegg.viewmodel.GoldTaskViewModel
import com.torbedor.incentive.redpackage.goldegg.viewmodel.VideoAgainAdViewModel
import com.torbedor.incentive.redpackage.newusertask.NewUserTaskManager
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.AbsFeedViewModel
import com.torbedor.shortplay.feed.viewmodel.DurationReportViewModel
import com.torbedor.shortplay.feed.viewmodel.VideoStatusVM
import com.torbedor.shortplay.player.ad.BottomBannerAdBlock
import com.torbedor.shortplay.player.ui.APPImpl
import com.torbedor.shortplay.player.ui.clickEventName
import com.torbedor.shortplay.player.ui.getContentSource
import com.torbedor.shortplay.player.ui.showEventName
import com.torbedor.shortplay.player.utils.Duration
import com.torbedor.shortplay.player.utils.DurationTrack
import com.torbedor.shortplay.player.utils.PlayRecordUtil
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import com.torbedor.utils.livedatabus.LiveDataBus
import org.json.JSONObject
import java.util.HashSet

/**
 * Subclasses choose the feed view model type and can override the main-tab and middle-ad hooks.
 * The fragment also observes its host activity's lifecycle directly, so it can refresh the floats
 * when the activity resumes even if this fragment's own callbacks are not the trigger.
 */
abstract class BaseRedPackAndAdFragment<M : AbsFeedViewModel> : BaseFeedFragment<M>(),
    LifecycleEventObserver {

    /**
     * Coin float view. It can be a view another fragment created, because initCoinFloatView finds
     * it by COIN_FLOAT_VIEW_TAG before making a new one.
     */
    private var mFloatView: AvatarFloatView? = null

    /**
     * Length of the last slide-up countdown set by addPlayedVideo. onResume restarts the timer
     * from this full value for a pending postDelayedVid, not from the seconds that were left.
     */
    var countDownSeconds = 0

    /**
     * Per-video play timer whose listener sends the play-time event through trackTime; it is
     * created in initData, so it is null before that.
     */
    private var durationTrack: DurationTrack? = null
    /**
     * Daily read-time timer: its listener reports stay time through onTrackTime, and its today
     * total feeds the coin task progress.
     */
    private var duration: Duration? = null
    private var bannerAdCTR = false
    private var floatManager: FloatManager? = null
    private var goldFloatManager: FloatManager? = null
    private var goldFloatView: GoldFloatView? = null
    /**
     * Extra 2000 ms handed to Duration.playEvent when the coin progress reaches 90 on the last
     * task.
     */
    private val DURATION_BUFFER = 1000 * 2L
    val goldRewardViewInfo = GoldRewardViewInfo()
    /**
     * Activity-scoped, so every fragment of the same activity shares this instance; reading it
     * while the fragment has no activity throws NullPointerException.
     */
    val goldTaskViewModel: GoldTaskViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(GoldTaskViewModel::class.java)
        } ?: throw NullPointerException()
    }

    /**
     * Set in onPause and cleared in onResume, so onResume and refreshSlideShowData can tell a
     * return from a pause apart from a first resume.
     */
    private var isPaused = false

    private val videoAgainAdViewModel: VideoAgainAdViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(VideoAgainAdViewModel::class.java)
        } ?: throw NullPointerException()
    }

    /**
     * Attached to the parent fragment, it closes the slide-up tips when the parent pauses. It
     * removes itself when the parent is destroyed, and onDestroy removes it when this fragment goes
     * first.
     */
    private val mLifecycleObserver: LifecycleObserver by lazy {
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    mFloatView?.dismissSlideUpTaskTips()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    source.lifecycle.removeObserver(mLifecycleObserver)
                }
                else -> {}
            }

        }
    }

    /**
     * At most one countdown runs at a time; startCountDownTimer cancels the previous one before
     * replacing it.
     */
    private var mCountdownTimer: CountDownTimer? = null
    private val COIN_FLOAT_VIEW_TAG = "coin_float_view_tag"
    private val GOLD_FLOAT_VIEW_TAG = "gold_float_view_tag"

    val middleAdItems = HashSet<VideoModel>()

    /**
     * Activity-scoped like the gold view model, and it throws the same way when no activity is
     * attached.
     */
    private val coinTaskViewModel: CoinTaskViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(CoinTaskViewModel::class.java)
        } ?: throw NullPointerException()
    }
    /**
     * Scoped to this fragment, unlike the task view models, so each fragment keeps its own
     * middle-ad state.
     */
    private val adMiddleFeedViewModel by lazy {
        ViewModelProvider(this).get(
            AdMiddleFeedViewModel::class.java
        )
    }
    /**
     * Created in onViewCreated only when the fragment is not the main tab, so it stays null on the
     * main tab.
     */
    private var bottomBannerAdBlock: BottomBannerAdBlock? = null
    private var isNextPlayValue: String? = null

    /**
     * The coin float wins when both floats are visible; with neither visible this is null, and
     * every currentFloatView?. call becomes a no-op.
     */
    val currentFloatView: BaseFloatView?
        get() {
            return if (mFloatView?.visibility == View.VISIBLE) {
                mFloatView
            } else if (goldFloatView?.visibility == View.VISIBLE) {
                goldFloatView
            } else {
                null
            }
        }

    companion object {
        /**
         * MMKV store id under which SCROLL_TO_TASK is written before the welfare panel opens.
         */
        private const val MMKV_CONFIG_NAME_H5_TASK = "h5_task"
        const val SCROLL_TO_TASK = "scroll_to_task"
        const val TAG_ADD_LIMIT = "tag_add_limit"
        const val TAG_FEEDBACK = "tag_feedback"
        val TAG = "BaseRedPackAndAdFragment"
    }

    open fun isMainTab(): Boolean {
        return false
    }

    open fun isSupportMiddleAd(): Boolean {
        return true
    }

    open fun isSupportMiddleRewardVideoAd(): Boolean {
        return true
    }

    override fun getClickEventName(): String {
        return clickEventName(this)
    }

    override fun getShowEventName(): String {
        return showEventName(this)
    }

    /**
     * Returns 0 until initData has created the play tracker.
     */
    override fun getPlayTime(): Long {
        return durationTrack?.playTime ?: 0L
    }

    /**
     * The timers are created before anything else because requestData reads today's read duration.
     * A user with an empty account name waits for the sticky "key_get_first_visitor_info" event,
     * so a value posted before this call still triggers the load. The observer is bound to the
     * view lifecycle and fires again on every later value.
     */
    override fun initData() {
        duration = Duration()
        duration?.trackTimeListener = { start_time, end_time, stay_time ->
            onTrackTime(start_time, end_time, stay_time)
        }
        durationTrack = DurationTrack()
        durationTrack?.setTrackTimeListener { start_time, end_time, _, playtimesId ->
            trackTime(start_time, end_time, playtimesId)
        }

        if (TextUtils.isEmpty(account().getName())) {
            LiveDataBus.get().withSticky(
                    "key_get_first_visitor_info",
                    String::class.java
                )
                .observe(viewLifecycleOwner) {
                    requestData()
                }
        } else {
            requestData()
        }
        super.initData()
    }

    /**
     * Loads the pop, gold, video-task and video-again ad data. The video-again data is what
     * getSlideUpTaskDatas later delivers to the slide-up observer.
     */
    private fun requestData() {
        coinTaskViewModel?.loadPopData()
        goldTaskViewModel?.loadGoldData()
        coinTaskViewModel?.loadAllVideoTask(duration?.getTodayReadDuration())
        videoAgainAdViewModel.loadVideoAgainAD()
    }

    override fun initView() {
        super.initView()
        // TouFang mode starts only when the nested "videoInfo" bundle carries EXTRA_TOUFANG equal
        // to "toufang"; addPlayDuration and onPageSelected are the places that clear it.
        val videoInfo = arguments?.getBundle("videoInfo")
        val touFang = videoInfo?.getString("EXTRA_TOUFANG")
        if (touFang == "toufang") {
            APPImpl.setInTouFangMode()
        }
        // Removed again on the activity's ON_DESTROY and in onDestroy, whichever comes first.
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Callback for the host activity, not this fragment. On resume it forces the next onStartPlay
     * to sync coin progress from today's read time rather than from the cached float progress.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                forceSyncDuration = true
                FloatManagerProxy.refreshCurrentFloat()
                currentFloatView?.onActivityResume()
            }
            Lifecycle.Event.ON_DESTROY -> {
                activity?.lifecycle?.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * Listeners are assigned again on every call, and onResume calls this too. A float shared
     * through its tag therefore always reports to the fragment that resumed last.
     */
    private fun initCoinFloatClick() {
        mFloatView?.onFloatShowListener = object : BaseFloatView.OnFloatShow {
            override fun onShow() {
                if (SlideUpTaskManager.getCurrentTask() != null) {
                    exposeSlideUp()
                }
            }
        }
        mFloatView?.onFloatClickListener = object : BaseFloatView.OnFloatClickListener {
            override fun onClick(view: View) {
                floatManager?.showWelfareHalf()
                clickCoinFloat()
                duration?.playEvent(0L)
            }

            override fun onSlideUpClick(view: View) {
                this@BaseRedPackAndAdFragment.onSlideUpClick()
            }
        }
    }

    /**
     * Tracks the click, stores the scroll target, then opens the welfare panel, in that order.
     */
    private fun onSlideUpClick() {
        clickSlideUp()
        val mmkv = MMKV.mmkvWithID(MMKV_CONFIG_NAME_H5_TASK, 0)
        // Stored before the welfare panel opens.
        mmkv.encode(SCROLL_TO_TASK, "slide_up")
        floatManager?.showWelfareHalf()
    }

    /**
     * Does nothing once every task is rewarded, unless isSkip is set; the slide-up paths set it so
     * the float stays reachable. When the fragment is not resumed nothing is created, and
     * mFloatView stays null, so the next task-progress or all-finish event tries again.
     */
    private fun initCoinFloatView(isSkip: Boolean = false) {
        val allRewarded = coinTaskViewModel.getAllIsRewarded().value ?: false
        if (allRewarded && !isSkip) {
            return
        }

        // The gold float is prepared before the resume check, but it makes the same check itself.
        initGoldFloatView()

        if (isResumed.not()) return

        activity?.let {
            mFloatView = it.window?.decorView?.findViewWithTag(COIN_FLOAT_VIEW_TAG)
            if (mFloatView == null) {
                mFloatView = AvatarFloatView(it)
                mFloatView?.tag = COIN_FLOAT_VIEW_TAG
                // A new float is attached only when the decor view holds a "tag_red_float_parent"
                // FrameLayout; without one, floatManager keeps its earlier value.
                it.window?.decorView?.findViewWithTag<FrameLayout>("tag_red_float_parent")?.let {
                        parent ->
                    floatManager =
                        FloatManager().with(it, mFloatView, parent)
                    FloatManagerProxy.addFloatManager(
                        it,
                        mFloatView?.floatName ?: "",
                        floatManager
                    )
                }
            } else {
                // The shared float already has a manager registered in the proxy under its
                // floatName, so that manager is reused instead of making a second one.
                floatManager =
                    FloatManagerProxy.getFloatManager(it, mFloatView?.floatName ?: "")
            }
            HandlerUtil.runOnUiThread {
                val data = goldTaskViewModel?.getGoldTaskLiveData()?.value
                // Gold task info is copied onto the coin float only once gold data has arrived;
                // FloatManagerProxy.show runs either way.
                if (data != null) {
                    mFloatView?.setGoldTaskInfo(
                        goldTaskViewModel?.getGoldTaskLiveData()?.value,
                        coinTaskViewModel.getCurrentCircle() ?: 0,
                        duration?.getTodayReadDuration() ?: 0L
                    )
                }
                FloatManagerProxy.show(it, it.requestedOrientation)
            }

            initCoinFloatClick()
        }
    }

    /**
     * Every observer here is bound to viewLifecycleOwner, which is why onViewCreated calls this
     * method, and none of them outlive the fragment's view.
     */
    private fun initCoinTaskViewModel() {
        // Each progress update may create the coin float on demand, and it starts the coin loop
        // when a not-yet-completed video is playing and no loop is running. It also pushes
        // progress and coin count to the float and caches the progress in APPImpl for onStartPlay.
        coinTaskViewModel.getTaskProcess().observe(viewLifecycleOwner) {
            if (isAllCircleFinish()) {
                LOG.D(TAG, "taskProcess isAllCircleFinish : true")
                return@observe
            }
            if (mFloatView == null) {
                initCoinFloatView()
            }

            if (isPlaying && !isHasPlayCompleted() && !coinTaskViewModel.isStartLoop()) {
                coinTaskViewModel.videoStartPlay(this, duration?.getTodayReadDuration(), true)
            }

            mFloatView?.setProgress(it.progress)
            mFloatView?.setCoinNum(it.coinNum)
            APPImpl.coinFloatProgress = it.progress
            // The comparisons are exact: a progress of 90f on the last task adds the 2-second
            // buffer and advances the task, while 89.5f or 90.5f matches neither branch.
            if (it.progress == 90f && coinTaskViewModel.isCurrentTaskLast(
                    coinTaskViewModel.getDurationTime()
                )
            ) {
                LOG.D(TAG, "playEvent plus 2000")
                duration?.playEvent(DURATION_BUFFER)
                coinTaskViewModel.updateTask()
            } else if (it.progress == 100f) {
                duration?.playEvent(0L)
                PlayRecordUtil.getReadTime()
            }

        }
        // The value is the coin count for the finished circle; perCircleComplete tracks it as
        // content_number. A fragment that is not resumed skips both the animation and the
        // tracking.
        coinTaskViewModel.getPerCircleFinish().observe(viewLifecycleOwner) {
            if (isAllCircleFinish()) {
                LOG.D(TAG, "perCircleFinish isAllCircleFinish : true")
                return@observe
            }

            if (isResumed.not()) return@observe

            mFloatView?.goldCoinTaskComplete(
                it,
                coinTaskViewModel.getCurrentCircle() ?: 0,
                coinTaskViewModel.getDurationTime()
            )
            perCircleComplete(it)
            if (goldFloatView?.visibility == View.VISIBLE) {
                PopUpManager.maybeShowPop(goldFloatView, coinTaskViewModel.getDurationTime())
            }
        }
        // Any value above 0 counts as all circles finished, as isAllCircleFinish shows.
        coinTaskViewModel.getAllCircleFinish().observe(viewLifecycleOwner) {
            if (mFloatView == null) {
                initCoinFloatView()
            }
            mFloatView?.allTaskFinish(it)
        }
        // Once everything is rewarded, the coin float is hidden for now if no slide-up task
        // remains. If a slide-up task is still pending, the float is forced into existence and
        // shown in its finished state so the slide-up entry stays visible.
        coinTaskViewModel.getAllIsRewarded().observe(viewLifecycleOwner) {
            if (it == true) {
                if (SlideUpTaskManager.getCurrentTask() == null && mFloatView != null) {
                    floatManager?.tempForceHide()
                } else if (SlideUpTaskManager.getCurrentTask() != null) {
                    if (mFloatView == null) {
                        initCoinFloatView(true)
                    }
                    mFloatView?.allTaskFinish(0)
                }
            }
        }


        // Event codes: 1 shows the float, 0 hides it, -1 force-hides it; any other value is
        // ignored.
        VideoStatusVM.getVideoStatusVM(context)?.showCoinFloat?.observe(viewLifecycleOwner) {
            val act = activity ?: return@observe
            when (it) {
                1 -> {
                    FloatManagerProxy.show(act, act.requestedOrientation)
                }
                0 -> {
                    FloatManagerProxy.hide(act, act.requestedOrientation)
                }
                -1 -> {
                    FloatManagerProxy.forceHide(act)
                }
            }
        }

        // Gold event codes: 1 creates and shows the gold float, -1 cancels the slide-after
        // animation and force-hides it; other values are ignored.
        VideoStatusVM.getVideoStatusVM(context)?.showGoldFloat?.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    if (goldFloatView == null) {
                        initGoldFloatView()
                    }
                    LOG.D("SlideUp", "准备展示金蛋")
                    // 有上滑气泡的情况下，气泡消失同时，让上滑金蛋，如果没有直接显示金蛋
                    if (mFloatView?.visibility == View.VISIBLE && mFloatView?.isSlideTaskRewarding() == true) {
                        mFloatView?.showGoldAfterSlideLottie(true)
                    } else {
                        activity?.let { act ->
                            FloatManagerProxy.show(act, "gold_float_view", act.requestedOrientation)
                        }
                        // 展示金蛋同时如果有可提现也进行提现气泡展示判断
                        PopUpManager.maybeShowPop(
                            goldFloatView, coinTaskViewModel.getDurationTime()
                        )
                    }
                    // The gold countdown starts only while a video that has not been completed is
                    // playing, the same condition used for the coin loop.
                    if (isPlaying && !isHasPlayCompleted()) {
                        goldTaskViewModel?.videoStartPlay(this)
                    }
                }
                -1 -> {
                    mFloatView?.showGoldAfterSlideLottie(false)
                    activity?.let { act ->
                        FloatManagerProxy.forceHide(
                            act,
                            "gold_float_view",
                            act.requestedOrientation
                        )
                    }
                }
            }
        }

        // An external request to start the gold countdown, honoured under the same
        // playing-and-not-completed condition.
        VideoStatusVM.getVideoStatusVM(context)?.goldCountDownStart?.observe(viewLifecycleOwner) {
            if (it == 1) {
                if (isPlaying && !isHasPlayCompleted()) {
                    goldTaskViewModel?.videoStartPlay(this)
                }
            }
        }

        VideoStatusVM.getVideoStatusVM(context)?.exposePop?.observe(viewLifecycleOwner) {
            exposePop(it)
        }

        // The gold float is created the first time data with hasTask arrives. The coin float
        // always receives the latest gold info, null included.
        goldTaskViewModel?.getGoldTaskLiveData()?.observe(viewLifecycleOwner) {
            if (it != null && it.hasTask && goldFloatView == null) {
                initGoldFloatView()
            }
            mFloatView?.setGoldTaskInfo(it, coinTaskViewModel.getCurrentCircle() ?: 0, coinTaskViewModel.getDurationTime())
        }

        goldTaskViewModel?.getTaskProcess()?.observe(viewLifecycleOwner) {
            goldFloatView?.setProgress(it)
        }

        // When everything is already rewarded, the coin float is forced into its finished state
        // before the slide-up view is shown, so the slide-up has a visible float to attach to.
        videoAgainAdViewModel.getSlideUpTaskDatas().observe(viewLifecycleOwner) {
            // 为null表示不需要上滑任务
            if (it == null) {
                hideSlideUp()
                return@observe
            }
            if (coinTaskViewModel.getAllIsRewarded().value == true) {
                initCoinFloatView(true)
                mFloatView?.allTaskFinish(0)
            }
            // 显示上滑组件
            showSlideUpView()
        }
    }

    /**
     * Only tracks the gold float exposure, and only while resumed; the gold float's onShow
     * listener calls it.
     */
    private fun showGoldFloat() {
        if (!isResumed) {
            return
        }
        TrackUtils.track(
            mViewTrack, "get_mod_pendant", JSONObject().apply {
                putIfAbsent("position", "pendant")
                putIfAbsent("task_name", "duration_daily")
                putIfAbsent("content_id", "-1")
                putIfAbsent("content_number", "-1")
                putIfAbsent("task_status", "0")
                putIfAbsent("content_type", "2")
            })
    }

    /**
     * Same find-by-tag-or-create pattern as the coin float, but under GOLD_FLOAT_VIEW_TAG and its
     * own FloatManager.
     */
    private fun initGoldFloatView() {
        if (isResumed.not()) return

        activity?.let {
            goldFloatView = it.window?.decorView?.findViewWithTag(GOLD_FLOAT_VIEW_TAG)
            if (goldFloatView == null) {
                goldFloatView = GoldFloatView(it)
                goldFloatView?.tag = GOLD_FLOAT_VIEW_TAG
                it.window?.decorView?.findViewWithTag<FrameLayout>("tag_red_float_parent")?.let {
                        parent ->
                    goldFloatManager =
                        FloatManager().with(it, goldFloatView, parent)
                    FloatManagerProxy.addFloatManager(
                        it,
                        goldFloatView?.floatName ?: "",
                        goldFloatManager
                    )
                }
            } else {
                goldFloatManager =
                    FloatManagerProxy.getFloatManager(it, goldFloatView?.floatName ?: "")
            }

            initGoldFloatClick()
        }
    }

    /**
     * Same re-binding as initCoinFloatClick. onResume calls it so a shared gold float reports to
     * the fragment that is resumed now.
     */
    private fun initGoldFloatClick() {
        goldFloatView?.onFloatShowListener = object : BaseFloatView.OnFloatShow {
            override fun onShow() {
                showGoldFloat()
                if (SlideUpTaskManager.getCurrentTask() != null) {
                    exposeSlideUp()
                }
            }
        }
        goldFloatView?.onFloatClickListener = object : BaseFloatView.OnFloatClickListener {
            override fun onClick(view: View) {
                // The reward transaction is sent only when gold ad data is stored; the click is
                // tracked whether or not it is.
                VideoTaskKVStorage.getGoldAdData()?.let {
                    bundleOf("transact_command" to "reward_request_action",
                        "actionId" to it.actionId,
                        "taskId" to it.taskId,
                        "subTaskId" to it.subTaskId).let { bundle ->
                        AdProxy.transact(bundle, GoldFloatRewardCallback(this@BaseRedPackAndAdFragment))
                    }
                }
                clickGoldFloat()
            }

            override fun onSlideUpClick(view: View) {
                this@BaseRedPackAndAdFragment.onSlideUpClick()
            }
        }
    }

    /**
     * Previous onProgress value, starting at -1; onProgress updates it after each addPlayDuration
     * call.
     */
    private var prePlayProgress = -1L
    /**
     * Only steps of 1 to 2000 ms count toward TouFang play time. For example, progress 10_000 then
     * 10_500 adds 500, while a seek from 10_500 to 40_000 (29_500) or a backward jump on a new
     * video adds nothing. The mode ends once the total reaches 60_000 ms (60_000 / 1000 = 60).
     */
    private fun addPlayDuration(progress: Long) {
        val playDuration = progress - prePlayProgress
        if (playDuration > 0 && playDuration <= 2000L && APPImpl.isInTouFangMode) {
            APPImpl.inToufangModePlayDuration += (progress - prePlayProgress)
            if (APPImpl.inToufangModePlayDuration
                / 1000
                >= 60
            ) {
                // 退出投放模式
                APPImpl.clearInTouFangMode()
                NewUserTaskManager.onResume(true)
            }
        }
    }

    private fun requestBottomVideoAd(position: Int, canPlay: Boolean) {
    }

    /**
     * Listener for Duration: it first tries a pop on the visible float, then reports stayTime for
     * the current video with its collection playId. Nothing is reported when there is no video or
     * its vid is empty.
     */
    private fun onTrackTime(startTime: Long, endTime: Long, stayTime: Long) {
        maybeShowPop()
        DurationReportViewModel().let {
            val video = videoItem
            if (video != null && !TextUtils.isEmpty(video.vid)) {
                val playId = video.collectionInfo?.playId
                LOG.D("时长", "当次时长 onTrackTime $stayTime ，视频code ${video.vid} 合集code $playId")
                it.report(video.vid, stayTime, playId)
            }
        }
    }

    /**
     * True at first, on activity resume and in onStop; the first onStartPlay after any of these
     * clears it.
     */
    private var forceSyncDuration = true

    /**
     * Returns right after super when item is null. The slide-up countdown is keyed on the real
     * current item's vid, falling back to item.vid. The play tracker starts for every video, but
     * the coin, gold and read-time timers start only for videos not yet completed.
     */
    override fun onStartPlay(item: VideoModel?, progress: Long, videoDuration: Long) {
        super.onStartPlay(item, progress, videoDuration)
        item ?: return

        FloatManagerProxy.refreshCurrentFloat()

        isCanShowSlideTips = true
        val realVid = (getRealCurrentVideoItem() as? VideoModel)?.vid
        addPlayedVideo(realVid ?: item.vid, progress, videoDuration)
        durationTrack?.start(videoItem?.vid)
        LOG.D("APPImpl", "${videoItem?.vid} 是否包含：${isHasPlayCompleted()} ")
        if (isHasPlayCompleted()) {
            // 已领取完成，只更新悬浮球ui，设置悬浮球进度
            if (forceSyncDuration) {
                coinTaskViewModel.onlySyncUIProgressByTime(duration?.getTodayReadDuration())
            } else {
                coinTaskViewModel.onlySyncUIProgressByProgress(APPImpl.coinFloatProgress)
            }
            goldTaskViewModel?.onlySyncUIProgress()

            forceSyncDuration = false
            return
        }

        // The loop also resyncs when progress is within 10 of 100, so a task about to finish
        // starts from the exact read time.
        coinTaskViewModel
            ?.videoStartPlay(
                this, duration?.getTodayReadDuration(),
                forceSyncDuration || isNear100(coinTaskViewModel?.getTaskProcess()?.value?.progress)
            )

        goldTaskViewModel?.videoStartPlay(this)

        forceSyncDuration = false
        duration?.start()
    }

    /**
     * Vid whose countdown has finished, so it is waiting for a forward swipe to report the slide
     * limit; onPageSelected consumes it and clears it.
     */
    var addSlideLimitVid: String? = null
    /**
     * Vid whose countdown is still running. Another vid in addPlayedVideo, a middle-ad page, or
     * the countdown finishing clears it.
     */
    var postDelayedVid: String? = null

    /**
     * Reports one slide for the current slide-up task. With a reward due, the visible float plays
     * the reward animation. If the last task ends while everything is already rewarded, the coin
     * float hides 1 s later; on the gold float the slide-up is hidden or refreshed 1 s later.
     * Without a reward, only the shown data is refreshed.
     */
    private fun addSlideLimit() {
        SlideUpTaskManager.addCurrentTaskLimit(object : SlideUpTaskManager.OnAddLimitListener {
            override fun onAddLimitEnd(
                isNeedAward: Boolean,
                isLastTask: Boolean,
                coinNumber: Int
            ) {
                LOG.D(TAG_ADD_LIMIT, "onAddLimitEnd")
                if (isNeedAward) {
                    if (mFloatView?.visibility == View.VISIBLE) {
                        mFloatView?.showSlideTaskLottie(isLastTask, coinNumber)

                        if (isLastTask && coinTaskViewModel.getAllIsRewarded().value == true) {
                            LOG.D("SlideUp", "上滑任务全部完成，且需要让已领取完的红包消失")
                            HandlerUtil.getCurrHandler().postDelayed({
                                floatManager?.tempForceHide()
                            }, 1000)
                        }
                    } else if (goldFloatView?.visibility == View.VISIBLE) {
                        HandlerUtil.getCurrHandler().postDelayed({
                            if (isLastTask) {
                                goldFloatView?.hideSlideUp()
                            } else {
                                goldFloatView?.let {
                                    it.setShowData()
                                }
                            }
                        }, 1000)
                    }
                } else {
                    refreshSlideShowData(false)
                }
            }

            override fun onSubTaskFinish() {
                if (mFloatView?.visibility == View.VISIBLE) {
                    mFloatView?.setRewarding()
                } else if (goldFloatView?.visibility == View.VISIBLE) {
                    goldFloatView?.setRewarding()
                }
            }

        })
    }

    /**
     * Carries only the zero-second countdown post, so removeCallbacksAndMessages(null) clears
     * every pending countdown action at once.
     */
    private val handlerSlide = Handler(Looper.getMainLooper())

    // 切换到其他视频时，取消上一个视频的倒计时和延时处理
    private fun addPlayedVideo(vid: String, progress: Long, duration: Long) {
        // Once every slide-up task is finished, no countdown is set up at all.
        if (SlideUpTaskManager.isAllTaskFinish()) {
            return
        }
        val video = getRealCurrentVideoItem() as? VideoModel

        LOG.D(
            TAG_ADD_LIMIT,
            "onStartPlay vid:$vid  ${videoItem?.desc} ---- ${video?.vid}  ${video?.desc} 是否已经减一过：${APPImpl.isPlayedVideo(
                addSlideLimitVid
            )} removeCallbacksAndMessages progress:$progress"
        )
        // A switch to another video cancels the pending countdown of the previous one, both the
        // timer and any zero-second post.
        if (postDelayedVid != null && postDelayedVid != vid) {
            mCountdownTimer?.cancel()
            handlerSlide.removeCallbacksAndMessages(null)
            postDelayedVid = null
        }
        if (APPImpl.isPlayedVideo(vid)) {
            currentFloatView?.setCountDownTimer(0)
        }

        // A countdown starts only for a video not yet counted that begins at progress 0, so
        // resuming mid-video does not restart it. It lasts for the configured limit capped at the
        // video length in whole seconds: limit 15 with a video of 8_500 ms gives 8. Under 1 s it
        // gives 0, and the finish is posted at once.
        if (!APPImpl.isPlayedVideo(vid) && progress == 0L) {
            LOG.D(TAG_ADD_LIMIT, "postDelayed vid:${vid}")
            postDelayedVid = vid
            val second = SlideUpTaskManager.getTimeLimit().coerceAtMost((duration / 1000).toInt())
            countDownSeconds = second
            LOG.I(
                "ShortVideoPageView", "addPlayedVideo 倒计时：${second}配置秒:  ${SlideUpTaskManager.getTimeLimit()} ,视频时长${duration / 1000}"
            )
            currentFloatView?.setCountDownTimer(second)
            if (second == 0) {
                handlerSlide.post {
                    onCountdownTimerFinish(vid)
                }
            } else {
                startCountDownTimer(second, vid)
            }
        }
    }

    /**
     * Starts at -1, so the very first selection counts as a forward swipe.
     */
    var prePosition = -1
    var mSelectOrd = -1
    /**
     * Set on each start of play and used up by the first forward page selection that shows the
     * slide-up tips.
     */
    private var isCanShowSlideTips = false
    /**
     * Stop, pause and completion all end in pauseTask, so the task loops and timers halt whichever
     * way playback stops.
     */
    override fun onStopPlay(item: VideoModel?, progress: Long) {
        super.onStopPlay(item, progress)
        pauseTask()
    }

    /**
     * The countdown is cancelled but postDelayedVid is kept, so onResume can start it again.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        duration?.pause()
        durationTrack?.pause()
        mCountdownTimer?.cancel()
    }

    override fun onStop() {
        super.onStop()
        forceSyncDuration = true
        adMiddleFeedViewModel.onStop()
    }

    override fun onPausePlay(item: VideoModel?, progress: Long) {
        super.onPausePlay(item, progress)
        pauseTask()
    }

    /**
     * The vid is stored as completed before pauseTask, so later plays of it only sync UI in
     * onStartPlay and do not restart the loops.
     */
    override fun onCompletion(item: VideoModel?, progress: Long) {
        super.onCompletion(item, progress)
        APPImpl.addCompletedVideo(item?.vid)
        pauseTask()
        LOG.D("APPImpl", "视频：${videoItem?.vid} 完成，需要暂停任务")
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val vodItem = videoSceneview?.pageView()?.getDataByPosition(position)
        // Shown videos are recorded only on the main tab.
        if (vodItem != null && isMainTab()) {
            APPImpl.addShowVideo(vodItem.uuid)
        }

        adMiddleFeedViewModel.onPageSelected(position, vodItem)
        bottomBannerAdBlock?.onPageSelected(adMiddleFeedViewModel.startPosition, vodItem)

        // Each selection in TouFang mode adds to the show counter, and the selection that finds it
        // at 5 or more leaves the mode.
        if (APPImpl.isInTouFangMode) {
            if (APPImpl.inToufangModeVideoShowTimes >= 5) {
                // 退出投放模式
                APPImpl.clearInTouFangMode()
                NewUserTaskManager.onResume(true)
            } else {
                APPImpl.inToufangModeVideoShowTimes += 1
            }
        }
        // Reselecting the same position also counts as a forward swipe.
        val isSlide = prePosition <= position
        if (isSlide && isCanShowSlideTips) {
            mFloatView?.showSlideUpTaskTips()
            isCanShowSlideTips = false
        }

        LOG.D(
            TAG_ADD_LIMIT,
            "onPageSelected 是否是上滑:  $isSlide  上一个： $prePosition ，当前选中： $position addSlideLimitVid: $addSlideLimitVid 是否已经减一过：${APPImpl.isPlayedVideo(
                addSlideLimitVid
            )}"
        )
        LOG.I(
            "ShortVideoPageView", "onPageSelected 是否是上滑:  $isSlide  上一个： $prePosition ，当前选中： $position addSlideLimitVid: $addSlideLimitVid"
        )
        // A forward swipe away from a video whose countdown finished marks it played and reports
        // one slide limit. A backward swipe leaves addSlideLimitVid waiting for a later forward
        // swipe.
        if (isSlide && !APPImpl.isPlayedVideo(addSlideLimitVid)) {
            if (addSlideLimitVid != null) {
                LOG.I("ShortVideoPageView", "onPageSelected addPlayedVideo")
                APPImpl.addPlayedVideo(addSlideLimitVid)

                addSlideLimit()
                addSlideLimitVid = null
            }
        }
        prePosition = position
        // Landing on a middle-ad page cancels any running countdown and clears postDelayedVid, but
        // it leaves addSlideLimitVid alone.
        if (vodItem is AdMiddleFeedData) {
            LOG.D(TAG_ADD_LIMIT, "isMiddleAd removeCallbacksAndMessages")
            currentFloatView?.setCountDownTimer(0)
            handlerSlide.removeCallbacksAndMessages(null)
            mCountdownTimer?.cancel()
            postDelayedVid = null
        }
    }

    /**
     * The slide-up exposure is tracked at most once until onResume resets this after a pause.
     */
    private var isExposeSlide = true

    /**
     * The slide-up attaches to whichever float is visible, coin first; with neither visible
     * nothing is shown or tracked.
     */
    private fun showSlideUpView() {
        if (mFloatView?.visibility == View.VISIBLE) {
            mFloatView?.showSlideUp()
            exposeSlideUp()
        } else if (goldFloatView?.visibility == View.VISIBLE) {
            goldFloatView?.showSlideUp()
            exposeSlideUp()
        }
    }

    /**
     * On resume after a pause, a slide-up with no current task is hidden. Otherwise the visible
     * float's slide-up data is refreshed.
     */
    private fun refreshSlideShowData(fromResume: Boolean) {
        if (fromResume) {
            if (isPaused) {
                if (SlideUpTaskManager.getCurrentTask() == null) {
                    hideSlideUp()
                    return
                }
            }
        }
        if (mFloatView?.visibility == View.VISIBLE) {
            mFloatView?.setShowData()
        } else if (goldFloatView?.visibility == View.VISIBLE) {
            goldFloatView?.setShowData()
        }
    }

    private fun hideSlideUp() {
        if (mFloatView?.visibility == View.VISIBLE) {
            mFloatView?.hideSlideUp()

        } else if (goldFloatView?.visibility == View.VISIBLE) {
            goldFloatView?.hideSlideUp()
        }
    }

    /**
     * Play type handed to both the middle-ad view model and the bottom banner block.
     */
    private val PLAY_TYPE = "short_play"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered and the server duration is requested before super.onViewCreated
        // runs.
        initCoinTaskViewModel()
        fetchServerDuration()
        super.onViewCreated(view, savedInstanceState)
        // The ad setup runs only when a page view exists; that includes the view model init, the
        // item delegate and the show-state observer.
        videoSceneview?.pageView()?.let {
            mViewModel?.run {
                adMiddleFeedViewModel.init(activity as Activity, videoSceneview!!, this, PLAY_TYPE)
                adMiddleFeedViewModel.setIsMainTab(isMainTab())
                if (!isMainTab()) {
                    bottomBannerAdBlock = BottomBannerAdBlock(this@BaseRedPackAndAdFragment, this, PLAY_TYPE, bottomPlaceBlock)
                }
            }
            it.adapterApply {
                // Registers a separate row type so AdMiddleFeedData items in the pager are drawn
                // by the ad delegate.
                register(AdMiddleFeedData::class.java, AdMiddleFeedItemDelegate(adMiddleFeedViewModel))
            }

            adMiddleFeedViewModel.adShowState.observe(viewLifecycleOwner) { state ->
                LOG.I("中插信息流广告_", "ON_PAGE_SELECTED  adShowState: $state")
                // The pair from adShowState is passed straight through as the two showing
                // arguments.
                adMiddleFeedViewModel.setShowing(
                    activity as Activity,
                    state.first,
                    state.second
                )
            }
        }

        videoSceneview?.blockManager?.addBlock(bottomBannerAdBlock)

        // Lets the slide-up tips close when the parent fragment pauses; the observer is described
        // on mLifecycleObserver.
        parentFragment?.lifecycle?.addObserver(mLifecycleObserver)

        // The main tab has no bottom banner block, so its bottom ad container is hidden.
        if (isMainTab()) {
            mRootView?.let {
                val bottomAdView = it.findViewById<FrameLayout>(R.id.fl_bottom_ad)
                bottomAdView?.visibility = View.GONE
            }
        }
    }

    /**
     * Moves vid from pending to ready: onPageSelected reports the limit for addSlideLimitVid on
     * the next forward swipe.
     */
    private fun onCountdownTimerFinish(vid: String) {
        currentFloatView?.setCountDownTimer(0)
        LOG.I("ShortVideoPageView", " addPlayedVideo 播放超过秒:  $vid")
        LOG.D(TAG_ADD_LIMIT, "可以滑动了 postDelayed addSlideLimitVid:$vid 赋值")
        addSlideLimitVid = vid
        postDelayedVid = null
    }

    /**
     * stay_time is end minus start in the units the tracker passes; for example, start 1_000 and
     * end 31_000 give "30000". is_similar is added only for RecommendFeedFragment.
     */
    private fun trackTime(start_time: Long, end_time: Long, playtimesId: String) {
        val time = end_time - start_time
        TrackUtils.track(mViewTrack, "duanshipinplay_time", JSONObject().apply {
            putIfAbsent("duanshipin_name", "" + videoItem?.desc)
            putIfAbsent("duanshipin_id", "" + videoItem?.vid)
            putIfAbsent("content_source", getContentSource(videoItem))

            putIfAbsent("stay_time", time.toString())
            putIfAbsent("end_time", "$end_time")
            putIfAbsent("start_time", "$start_time")
            putIfAbsent("hsDid", hsDid)
            putIfAbsent("playtimes_id", playtimesId)
            if (this@BaseRedPackAndAdFragment is RecommendFeedFragment) {
                putIfAbsent(
                    "is_similar",
                    videoItem?.getExtraData("is_similar", false)
                )
            }

            videoItem?.collectionInfo?.let {
                putIfAbsent("duanshipinheji_id", it.playId)
                putIfAbsent("duanshipinheji_name", it.playName)
            }
        })
    }


    /**
     * Stops both task loops, uploads the read duration and pauses the play tracker.
     */
    private fun pauseTask() {
        coinTaskViewModel?.videoStopPlay()
        goldTaskViewModel?.videoStopPlay()
        duration?.uploadDuration()
        durationTrack?.pause()
    }

    /**
     * A missing value counts as 0, so it means not finished.
     */
    private fun isAllCircleFinish(): Boolean {
        val isComplete = coinTaskViewModel.getAllCircleFinish().value ?: 0
        return isComplete > 0
    }

    /**
     * Tracks the finish of one coin circle; content_type "1" marks the coin float here, "2" marks
     * the gold float elsewhere.
     */
    private fun perCircleComplete(coinNum: Int) {
        TrackUtils.track(
            mViewTrack, "get_mod_pendant", JSONObject().apply {
                putIfAbsent("position", "pendant")
                putIfAbsent("task_name", "duration_daily")
                putIfAbsent("content_id", coinTaskViewModel.getCurrentCircle().toString())
                putIfAbsent("content_number", coinNum.toString())
                putIfAbsent("task_status", coinTaskViewModel.getTaskStatus().toString())
                putIfAbsent("content_type", "1")
            })
    }

    /**
     * Resets both floats and both task view models together, so the UI and the task state stay in
     * step.
     */
    fun resetCoinTask() {
        goldFloatView?.reset()
        mFloatView?.reset()
        coinTaskViewModel.resetTask()
        goldTaskViewModel?.reset()
    }

    /**
     * The pop exposure is tracked only while resumed; onResume sends it again for a pop that is
     * still showing.
     */
    private fun exposePop(type: String) {
        if (isResumed) {
            TrackUtils.track(
                mViewTrack, "get_videoplay_content", JSONObject().apply {
                    putIfAbsent("position", "挂件气泡")
                    putIfAbsent("qipao_type", type)
                })
        }
    }

    /**
     * Tracks the slide-up exposure only when it is enabled, a slide-up task exists and the
     * fragment is resumed, then disables it until the next resume after a pause.
     */
    private fun exposeSlideUp() {
        if (isExposeSlide && SlideUpTaskManager.getCurrentTask() != null && isResumed) {
            isExposeSlide = false
            TrackUtils.track(
                mViewTrack, "get_videoplay_content", JSONObject().apply {
                    putIfAbsent("position", "上滑挂件")
                })
        }
    }

    private fun clickSlideUp() {
        TrackUtils.track(
            mViewTrack, "click_videoplay_content", JSONObject().apply {
                putIfAbsent("position", "上滑挂件")
            })
    }

    /**
     * real_playtime is the coin duration divided by 1000 with integer division, so 59_999 gives
     * 59.
     */
    fun clickCoinFloat() {
        TrackUtils.track(
            mViewTrack, "click_mod_pendant", JSONObject().apply {
                putIfAbsent("position", "pendant")
                putIfAbsent("task_name", "duration_daily")
                putIfAbsent("task_status", coinTaskViewModel.getTaskStatus().toString())
                putIfAbsent("content_id", coinTaskViewModel.getCurrentCircle().toString())
                putIfAbsent("content_number", coinTaskViewModel.getCurrentCoinNum().toString())
                putIfAbsent("rockon_time", coinTaskViewModel.getCurrentThisCircleTime())
                putIfAbsent("duanshipin_name", "" + videoItem?.desc)
                putIfAbsent("duanshipin_id", "" + videoItem?.vid)
                putIfAbsent("real_playtime", coinTaskViewModel.getDurationTime() / 1000)
                putIfAbsent("content_type", "1")
            })
    }

    /**
     * Same event as the coin click, but with fixed placeholder task fields and content_type "2".
     */
    fun clickGoldFloat() {
        TrackUtils.track(
            mViewTrack, "click_mod_pendant", JSONObject().apply {
                putIfAbsent("position", "pendant")
                putIfAbsent("task_name", "duration_daily")
                putIfAbsent("task_status", "0")
                putIfAbsent("content_id", "-1")
                putIfAbsent("content_number", "-1")
                putIfAbsent("rockon_time", -1)
                putIfAbsent("duanshipin_name", "" + videoItem?.desc)
                putIfAbsent("duanshipin_id", "" + videoItem?.vid)
                putIfAbsent("real_playtime", coinTaskViewModel.getDurationTime() / 1000)
                putIfAbsent("content_type", "2")
            })
    }

    /**
     * Both banner events use the fragment's show or click event name from showEventName and
     * clickEventName.
     */
    fun showBannerAdEvent() {
        doTrackEvent(getShowEventName(), JSONObject().apply {
            putIfAbsent("position", "底部广告区关闭按钮")
        })
    }

    // 底部banner广告点击关闭事件
    fun clickCloseBannerAdEvent() {
        doTrackEvent(getClickEventName(), JSONObject().apply {
            putIfAbsent("position", "底部广告区关闭按钮")
        })
    }

    /**
     * True only when the coin manager exists and is not showing, and either the rewards are
     * explicitly not all collected or they are but a slide-up task remains. A null rewarded value
     * fails both checks.
     */
    private fun isCoinShouldShow(): Boolean {
        return floatManager?.isShowing?.not() == true
            && (coinTaskViewModel.getAllIsRewarded().value == false || (coinTaskViewModel.getAllIsRewarded().value == true && SlideUpTaskManager.getCurrentTask() != null))
    }

    /**
     * Null gives false; 90 gives 10 <= 10, so true; 89.9 gives false.
     */
    private fun isNear100(progress: Float?): Boolean {
        progress ?: return false
        return 100 - progress <= 10
    }

    /**
     * Offers a pop on the visible float, coin first, using the coin task's duration.
     */
    private fun maybeShowPop() {
        if (mFloatView?.visibility == View.VISIBLE) {
            PopUpManager.maybeShowPop(mFloatView, coinTaskViewModel.getDurationTime())
        } else if (goldFloatView?.visibility == View.VISIBLE) {
            PopUpManager.maybeShowPop(
                goldFloatView, coinTaskViewModel.getDurationTime()
            )
        }
    }

    /**
     * True when the current video's vid is in APPImpl's completed set, which onCompletion fills.
     */
    private fun isHasPlayCompleted(): Boolean {
        val result = APPImpl.isContainsVideo(videoItem?.vid)
        LOG.D("APPImpl", "视频：${videoItem?.vid} 是否已经完成 ：$result")
        return result
    }

    override fun onProgress(item: VideoModel?, progress: Long) {
        super.onProgress(item, progress)
        // addPlayDuration must run before prePlayProgress is updated, because it measures the step
        // from the previous value.
        addPlayDuration(progress)
        prePlayProgress = progress
    }

    /**
     * Removes both lifecycle observers, tracks the exit task info, then releases both ad
     * components.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.lifecycle?.removeObserver(this)
        parentFragment?.lifecycle?.removeObserver(mLifecycleObserver)

        exitPlayCoinTaskInfo()
        adMiddleFeedViewModel.onDestroy()
        bottomBannerAdBlock?.onDestroy()
    }

    /**
     * Stores the server read time in APPImpl.timeAfterToufang when the callback arrives, which may
     * be after the view is set up.
     */
    private fun fetchServerDuration() {
        DurationReportViewModel().getUserReadTime(object : DurationReportViewModel.DurationCallback {
            override fun onResult(duration: Long) {
                APPImpl.timeAfterToufang = duration
            }
        })
    }

    /**
     * Rebinds both floats to this fragment and resumes the task timers for logged-in users. It
     * settles which float shows, restarts the timers if playback is running, re-exposes the
     * slide-up and pop after a pause, and restarts a pending countdown.
     */
    override fun onResume() {
        super.onResume()
        val goldTaskData = VideoTaskKVStorage.getGoldTaskData()
        // -1 when no gold task data is stored, which counts as nothing left.
        val curGoldRemainder = goldTaskData?.goldFloatRemainder ?: -1

        initCoinFloatClick()
        initGoldFloatClick()
        // 暂停恢复金蛋任务定时器
        if (!isHasPlayCompleted() && !TextUtils.isEmpty(account().getName())) {
            goldTaskViewModel?.resume()
        }
        // 暂停恢复定时器
        if (!TextUtils.isEmpty(account().getName())) {
            coinTaskViewModel?.loadPopData()
            // 上滑任务恢复
            videoAgainAdViewModel.resume()
            coinTaskViewModel?.resume()
        }
        mFloatView?.refreshPosition()

        // A gold float with nothing left is force-hidden. A hidden gold float with some left is
        // shown through VideoStatusVM's showGoldFloat observer. Only when neither applies is the
        // coin float considered.
        if (goldFloatManager?.isShowing == true && curGoldRemainder <= 0) {
            mFloatView?.showGoldAfterSlideLottie(false)
            activity?.let { act ->
                FloatManagerProxy.forceHide(act, "gold_float_view", activity?.requestedOrientation ?: 1)
            }
        } else if (goldFloatManager?.isShowing != true && curGoldRemainder > 0) {
            VideoStatusVM.getVideoStatusVM(context)?.setGoldFloat(1)
        } else {
            if (isCoinShouldShow()) {
                activity?.let { act ->
                    FloatManagerProxy.show(act, act.requestedOrientation)
                }
            }
        }

        duration?.let {
            val todayReadDuration = it.getTodayReadDuration()
            //更新悬浮球界面
            mFloatView?.refreshGoldView(
                todayReadDuration,
                APPImpl.coinFloatProgress
            )
        }

        if (!TextUtils.isEmpty(account().getName())) {
            // The tasks are reloaded with today's read time only when not everything is rewarded
            // and the task status is 0.
            if (coinTaskViewModel?.checkAllTaskRewarded() == false) {
                if ((coinTaskViewModel?.getTaskStatus() ?: -1) == 0) {
                    duration?.let {
                        coinTaskViewModel?.loadAllVideoTask(it.getTodayReadDuration())
                    }
                }
            }
        }
        LOG.D("时长", "当天时长 " + duration?.getTodayReadDuration() + ",coinTaskViewModel.time:" + coinTaskViewModel.getDurationTime())
        // A start time of 0 means duration is not running. It is only started while playing on a
        // video that is not completed, so an already running session is not restarted. The play
        // tracker goes by its own start time, on any video.
        if (isPlaying && !isHasPlayCompleted() && (duration?.getStartTime() ?: 0L) == 0L) {
            duration?.start()
        }
        // The play tracker goes only by its own start time, whether or not the video is completed.
        if (isPlaying && (durationTrack?.mStartTime ?: 0L) == 0L) {
            durationTrack?.start(videoItem?.vid)
        }

        // Middle ads resume first, then the coin task updates, then the slide-up data is
        // refreshed; refreshSlideShowData needs isPaused still set, so the reset below must come
        // after it.
        onAdResume()
        coinTaskViewModel?.updateTask()
        refreshSlideShowData(true)
        if (isPaused) {
            isPaused = false
            isExposeSlide = true
            exposeSlideUp()
            if (PopUpManager.isPopShowing()) {
                VideoStatusVM.getVideoStatusVM(context)?.exposePop?.value?.let {
                    exposePop(it)
                }
            }
        }

        // A countdown interrupted by onPause starts again from countDownSeconds; with nothing
        // pending, the float's countdown shows 0.
        if (!TextUtils.isEmpty(postDelayedVid)) {
            startCountDownTimer(countDownSeconds, postDelayedVid!!)
        } else {
            currentFloatView?.setCountDownTimer(0)
        }
    }

    private fun onAdResume() {
        adMiddleFeedViewModel.onResume()
    }


    /**
     * Ticks once per second and reports rounded seconds: 4_600 ms left shows 5, 4_400 ms shows 4.
     * onFinish hands the vid to onCountdownTimerFinish.
     */
    private fun startCountDownTimer(second: Int, vid: String) {
        mCountdownTimer?.cancel()
        currentFloatView?.setCountDownTimer(second)
        mCountdownTimer = object : CountDownTimer(second * 1000L, 1000) {
            override fun onFinish() {
                onCountdownTimerFinish(vid)
            }

            override fun onTick(millisUntilFinished: Long) {
                currentFloatView?.setCountDownTimer(
                    ((500 + millisUntilFinished) / 1000).toInt()
                )
                LOG.I("ShortVideoPageView", "addPlayedVideo onTick millisUntilFinished  $millisUntilFinished")
            }

        }
        mCountdownTimer?.start()
    }

    /**
     * Returns early unless a coin task is in progress; content_id is the next circle, that is the
     * current one plus 1.
     */
    private fun exitPlayCoinTaskInfo() {
        if (coinTaskViewModel != null && !coinTaskViewModel.isHasTaskDoing()) return

        TrackUtils.track(
            mViewTrack, "get_tvplay_content", JSONObject().apply {
                putIfAbsent("position", "pendant")
                putIfAbsent("task_name", "duration_daily")
                putIfAbsent("content_id", (coinTaskViewModel.getCurrentCircle() + 1).toString())
                putIfAbsent("content_number", coinTaskViewModel.getCurrentCoinNum().toString())
                putIfAbsent("task_status", coinTaskViewModel.getTaskStatus().toString())
                putIfAbsent("content_type", "1")
            })
    }
}
