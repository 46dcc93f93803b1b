/*
 * Keeps process-wide, in-memory records of which video codes were played, played to completion,
 * shown or marked similar, along with a stored feedback config, a coin progress value and
 * placement-mode counters. init must run before any add or query method, because the four sets are
 * lateinit and reading them earlier throws. Every add and query treats a null code as absent: adds
 * do nothing and checks return false.
 */
package com.torbedor.shortplay.player.ui

import com.torbedor.shortplay.player.bean.FeedBackConfigBean
import com.torbedor.utils.LOG

object APPImpl {

    const val TAG = "APPImpl"

    private lateinit var similarVideo: MutableSet<String>

    private lateinit var playedVideo: MutableSet<String>

    private lateinit var playCompletedVideo: MutableSet<String>

    /**
     * Holds -1f until a value is set, and init puts it back to -1f.
     */
    private var progress: Float = -1f
    var coinFloatProgress: Float
        get() {
            return progress
        }
        set(value) {
            progress = value
        }

    private var feedBackConfigBean: FeedBackConfigBean? = null

    /**
     * 当前展示了多少个视频
     */
    private var showVideoCount = 0
    private lateinit var showVideo: MutableSet<String>
    var inToufangModeVideoShowTimes: Int = 0
    var isInTouFangMode = false
        /**
         * Only setInTouFangMode and clearInTouFangMode change this flag.
         */
        private set
    var inToufangModePlayDuration: Long = 0
    var timeAfterToufang: Long = 0

    private fun isShowVideo(videoCode: String?): Boolean {
        videoCode ?: return false
        return showVideo.contains(videoCode)
    }

    /**
     * Replaces all four sets with empty ones and resets progress. showVideoCount, the feedback
     * config and the placement-mode fields keep their values.
     */
    fun init() {
        similarVideo = mutableSetOf()
        playedVideo = mutableSetOf()
        playCompletedVideo = mutableSetOf()
        progress = -1f
        showVideo = mutableSetOf()
    }

    fun isContainsVideo(videoCode: String?): Boolean {
        videoCode ?: return false

        return playCompletedVideo.contains(videoCode)
    }

    val similarConfig: FeedBackConfigBean? get() {
        return feedBackConfigBean
    }

    fun saveSimilarConfig(feedBackConfigBean: FeedBackConfigBean) {
        this.feedBackConfigBean = feedBackConfigBean
    }

    fun isPlayedVideo(videoCode: String?): Boolean {
        videoCode ?: return false

        return playedVideo.contains(videoCode)
    }

    fun addPlayedVideo(videoCode: String?) {
        videoCode ?: return
        playedVideo.add(videoCode)
    }

    fun addCompletedVideo(videoCode: String?) {
        videoCode ?: return

        playCompletedVideo.add(videoCode)
    }

    fun addSimilarVideo(videoCode: String?) {
        videoCode ?: return
        similarVideo.add(videoCode)
    }

    fun isSimilarVideo(videoCode: String?): Boolean {
        videoCode ?: return false
        return similarVideo.contains(videoCode)
    }

    /**
     * The count rises only for codes not seen before, so adding "a", "b" and then "a" leaves it at
     * 2. A null code changes nothing but is still logged.
     */
    fun addShowVideo(videoCode: String?) {
        if (videoCode != null) {
            if (!isShowVideo(videoCode)) {
                showVideoCount++
            }
            showVideo.add(videoCode)
        }
        LOG.I(TAG, "addShowVideo ShowVideoCount 当前展示过视频个数 ${showVideoCount} videoCode ${videoCode}")
    }

    fun getShowVideoCount(): Int {
        LOG.I(TAG, " ShowVideoCount 当前展示过视频个数 ${showVideoCount}")
        return showVideoCount
    }

    fun setInTouFangMode() {
        isInTouFangMode = true
    }

    /**
     * timeAfterToufang is not reset here.
     */
    fun clearInTouFangMode() {
        inToufangModeVideoShowTimes = 0
        isInTouFangMode = false
        inToufangModePlayDuration = 0
    }
}
