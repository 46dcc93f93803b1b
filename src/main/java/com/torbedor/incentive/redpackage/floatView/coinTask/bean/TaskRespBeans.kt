package com.torbedor.incentive.redpackage.floatView.coinTask.bean

import com.google.gson.annotations.SerializedName
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideTaskData

/**
 * /incentive/video/task/list: the day's coin circles.
 */
class CoinTaskListBean(
    @SerializedName("task_status")
    var taskStatus: Int = 0,
    var circles: List<CoinCircleBean>? = null
)

/**
 * One circle: watch minutes more minutes to earn coins.
 */
class CoinCircleBean(
    var minutes: Int = 0,
    var coins: Int = 0,
    var rewarded: Boolean = false
)

/**
 * /incentive/video/task/reward and /incentive/guide/reward: the coins granted.
 */
class CoinRewardBean(
    var coins: Int = 0,
    var uiStatus: Int = 0
)

/**
 * /incentive/pop/config: the withdraw bubble shows first when today's watch time reaches
 * firstShowMs, then every intervalMs more, at most maxTimes a day.
 */
class PopConfigBean(
    @SerializedName("first_show_ms")
    var firstShowMs: Long = 0,
    @SerializedName("interval_ms")
    var intervalMs: Long = 0,
    @SerializedName("max_times")
    var maxTimes: Int = 0,
    var text: String? = null
)

/**
 * /incentive/gold/task: the gold-egg task and its ad ids.
 */
class GoldTaskBean(
    var hasTask: Boolean = false,
    var rewardLimitCount: Int = 0,
    var rewardedCount: Int = 0,
    var goldFloatRemainder: Int = 0,
    var goldInterval: Int = 0,
    @SerializedName("gold_ad")
    var goldAd: GoldAdData? = null,
    @SerializedName("gold_video_ad")
    var goldVideoAd: GoldVideoAdData? = null
)

/**
 * /incentive/video/again: the slide-up task and the guide task, null when there is none.
 */
class VideoAgainBean(
    @SerializedName("slide_up")
    var slideUp: SlideUpTaskData? = null,
    var guide: GoldGuideTaskData? = null
)

/**
 * /incentive/slide/credit: the answer to one credited swipe.
 */
class SlideCreditBean(
    @SerializedName("need_award")
    var needAward: Boolean = false,
    @SerializedName("last_task")
    var lastTask: Boolean = false,
    var coins: Int = 0
)
