/*
 * Turns a fragment's pageType into analytics event names and a bottom-tab label, and turns a
 * video's cpId into a content-source label. The three event-name functions branch the same way:
 * attentionfeed, theater and recommendfeed get their own names, and anything else, including a
 * null receiver, falls to the videoplay names. JvmName fixes the class name that Java callers use
 * for these top-level functions.
 */
@file:JvmName("ConstKt")

package com.torbedor.shortplay.player.ui

import android.text.TextUtils
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.EvaFragment

/**
 * A null fragment makes pageType null. TextUtils.equals with one null side and one non-null
 * literal returns false, so every branch misses. For example, null gives "get_videoplay_content".
 */
fun EvaFragment?.showEventName(): String {
    val pageType = this?.pageType
    return when {
        TextUtils.equals("attentionfeed", pageType) -> "get_attentionfeed_content"
        TextUtils.equals("theater", pageType) -> {
            // 短剧主类型下剧场页按推荐页上报
            if ("MAIN_TYPE_SHORT" != "MAIN_TYPE_SHORT") "get_theater_content" else "get_recommendfeed_content"
        }
        TextUtils.equals("recommendfeed", pageType) -> "get_recommendfeed_content"
        else -> "get_videoplay_content"
    }
}

fun EvaFragment?.enterEventName(): String {
    val pageType = this?.pageType
    return when {
        TextUtils.equals("attentionfeed", pageType) -> "enter_attentionfeed_page"
        // The two literals are equal, so the inequality is false and a theater page returns
        // "enter_recommendfeed_page".
        TextUtils.equals("theater", pageType) -> {
            if ("MAIN_TYPE_SHORT" != "MAIN_TYPE_SHORT") "enter_theater_page" else "enter_recommendfeed_page"
        }
        TextUtils.equals("recommendfeed", pageType) -> "enter_recommendfeed_page"
        else -> "enter_videoplay_page"
    }
}

fun EvaFragment?.clickEventName(): String {
    val pageType = this?.pageType
    return when {
        TextUtils.equals("attentionfeed", pageType) -> "click_attentionfeed_content"
        // The same literal test applies here, so a theater page reports
        // "click_recommendfeed_content".
        TextUtils.equals("theater", pageType) -> {
            if ("MAIN_TYPE_SHORT" != "MAIN_TYPE_SHORT") "click_theater_content" else "click_recommendfeed_content"
        }
        TextUtils.equals("recommendfeed", pageType) -> "click_recommendfeed_content"
        else -> "click_videoplay_content"
    }
}

/**
 * All three known page types return the same label as Const.BAR_TAB_NAME. A null or unknown
 * receiver returns an empty string.
 */
fun String?.getBarTab(): String {
    return when {
        TextUtils.equals(this, "attentionfeed") -> {
            "首页"
        }
        TextUtils.equals(this, "theater") -> {
            "首页"
        }
        TextUtils.equals(this, "recommendfeed") -> {
            "首页"
        }
        else -> {
            ""
        }
    }
}

/**
 * A null item returns an empty string. Only cpId 10000, 20000 and 30000 map to fixed labels, and
 * any other value returns an empty string. For example, 20000 passes the first check, fails the
 * second, and returns the second label.
 */
fun getContentSource(videoItem: VideoModel?): String {
    var source = ""
    if (videoItem == null) {
        return source
    }
    val cpId = videoItem.cpId
    if (cpId != 10000) {
        if (cpId != 20000) {
            if (cpId == 30000) {
                source = "torbedor"
            }
            return source
        }
        return "yilankeji"
    }
    return "chengxiwenhua"
}
