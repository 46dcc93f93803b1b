/*
 * Holds the shared keys and fixed values for the player UI: analytics page names, page types and
 * event names, live-bus channel names, command and parameter keys for messages, ad positions,
 * play-state values, guide codes with their shown-flags, and a list of error codes to retry. Most
 * members are read-only values. listRetryCode is the exception: it is a mutable list that the init
 * block fills the first time Const is initialized. The nested Param object groups further
 * parameter keys.
 */
package com.torbedor.shortplay.player.ui

object Const {
    /**
     * A const val is inlined into callers at compile time. The plain vals below are read through
     * Const's instance instead, so any access to them first triggers the init block.
     */
    const val PRE_LOAD_START: Long = 30000
    val PAGE_FEATURED: String = "精选feed页"
    val PAGE_TYPE_FEATURED: String = "featurefeed"

    val EVENT_FEATURED_EXPOSURE: String = "enter_featurefeed_page"
    val EVENT_FEATURED_ELEMENT_EXPOSURE: String = "get_featurefeed_content"
    val EVENT_FEATURED_CONTET_CLICK: String = "click_featurefeed_content"

    val PAGE_PLAY: String = "播放页"
    val PAGE_TYPE_PLAY: String = "play"
    val EVENT_PLAY_EXPOSURE: String = "enter_play_page"
    val EVENT_PLAY_CONTET_EXPOSURE: String = "get_play_content"
    val EVENT_PLAY_CONTENT_CLICK = "click_play_content"
    val EVENT_PLAY_TIME = "play_time"
    val START_TIME = "start_time"
    val END_TIME = "end_time"
    val STAY_TIME = "stay_time"
    val TOUFANG_PLAY_ID = "toufang_play_id"

    /**
     * The live-bus names are channel keys. A sender and its observers only meet if they use the
     * identical string.
     */
    val LIVE_BUS_TOU_FANG_REFRESH: String = "tou_fang_refresh"
    val LIVE_BUS_REFRESH: String = "refresh"
    val LIVE_BUS_NEXT_PLAY = "nextPlay"
    val LIVE_HIDE_LOADING = "hideLoading"

    val TAG_PLAYER = "TAG_PLAYER"

    val REQUEST_GOTO_PLAYER_DATA = "REQUEST_GOTO_PLAYER_DATA"

    val EVENT_UPDATETIPWINDOW_EXPOSURE = "enter_updatetipwindow_page"
    val EVENT_UPDATETIPWINDOW_CONTENT_CLICK = "click_updatetipwindow_content"
    val PAGE_TYPE_UPDATETIPWINDOW = "updatetipwindow"
    val EVENT_UPDATETIPWINDOW_CONTENT_EXPOSURE = "get_updatetipwindow_content"
    val EVENT_TASK_CALENDER_RESULT = "task_calender_result"
    val POSITION_REMIND = "remind"
    val POSITION_LEFTWINDOW = "leftwindow"
    val POSITION_AUTO = "auto"
    val POSITION_NUMBER = "position_number"
    val POSITION_RIGHTBAR = "rightbar"
    val MAIN_DUANJU_ID = "main_duanju_id"
    val MAIN_DUANJU_NAME = "main_duanju_name"
    val MAIN_JUJI_ID = "main_juji_id"
    val MAIN_JUJI_NAME = "main_juji_name"
    val REQ_RESULT = "req_result"

    val EVENT_VIDEOENDING_CONTENT_CLICK: String = "click_videoending_content"
    val EVENT_VIDEOENDING_EXPOSURE: String = "enter_videoending_page"
    val PAGE_TYPE_VIDEOENDING: String = "videoending"
    const val POS_VIDEO_END_SCREEN: String = "VIDEO_END_SCREEN"
    val EVENT_VIDEOENDING_CONTENT_EXPOSURE: String = "get_videoending_content"
    val COUNTDOWN_TIME: String = "countdown_time"


    val BAR_TAB_NAME: String = "首页"

    /**
     * Each COMMAND_* value below is a distinct string, so a receiver can tell commands apart by
     * plain equality.
     */
    val COMMAND: String = "transact_command"
    val COMMAND_PRE_LOAD_REWARD_VIDEO = "COMMAND_PRE_LOAD_REWARD_VIDEO"
    const val COMMAND_GOTO_NEXT_PLAY = "COMMAND_GOTO_NEXT_PLAY"

    val COMMAND_NEED_INSERT_MIDDLE_AD_NEXT = "COMMAND_NEED_INSERT_MIDDLE_AD_NEXT"
    val COMMAND_MIDDLE_AD_INSERT_SUCCEED = "COMMAND_MIDDLE_AD_INSERT_SUCCEED"
    const val COMMAND_PRE_LOAD_AD = "COMMAND_PRE_LOAD_AD"

    const val COMMAND_MIDDLE_AD_TYPE_REWARD = "COMMAND_MIDDLE_AD_TYPE_REWARD"

    const val COMMAND_MIDDLE_AD_HASH_CODE = "COMMAND_MIDDLE_AD_HASH_CODE"

    val COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE = "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE"

    /**
     * 激励视频关闭
     */
    const val COMMAND_MIDDLE_REWARD_VIDEO_CLOSE = "command_middle_reward_video_close"

    /**
     * 播放中插页，激励视频
     */
    const val COMMAND_MIDDLE_REWARD_VIDEO = "command_middle_reward_video"

    /**
     * 关闭广告
     */
    const val PARAM_CLOSE_AD = "param_close_ad"

    /**
     * COMMAND_PARAM_PLAY_ID and Param.PLAY_ID are the same string, "playId". Either name therefore
     * reads and writes the same entry in a string-keyed map or bundle.
     */
    const val COMMAND_PARAM_CHAPTER_INDEX = "chapterIndex"
    const val COMMAND_PARAM_PLAY_ID = "playId"
    const val COMMAND_PARAM_START_PLAY = "start_play"
    const val COMMAND_PARAM_GO_BACK = "command_param_go_back"

    /**
     * 微信获得的余额
     */
    const val COMMAND_PARAM_REWARD_WECHAT_MONEY = "reward_wechat_money"

    /**
     * 购买章节，经过视频激励，获得的章节数量
     */
    const val COMMAND_PARAM_REWARD_CHAPTER_AMOUNT = "reward_chapter_amount"

    /**
     * 激励视频获得这个红包的金额
     */
    const val COMMAND_PARAM_REWARD_RED_PACK_MONEY = "reward_red_pack_money"

    val AD_TYPE = "AD_TYPE"
    val POS_PLAYER_FEED = "PLAYER_FEED"
    val POS_VIDEO_PLAYER = "VIDEO_PLAYER"

    /**
     * PLAY_STATE is the key, and PLAY_STATE_PLAY and PLAY_STATE_PAUSE are its two possible values.
     */
    const val PLAY_STATE = "play_state"
    const val PLAY_STATE_PLAY = "play"
    const val PLAY_STATE_PAUSE = "pause"

    /**
     * The guide codes are distinct ints from 0 to 4. GUIDE_TYPE_DEFAULT is 0 and the four named
     * guides are 1 to 4.
     */
    const val GUIDE_TYPE_SWITCH = 1

    const val GUIDE_TYPE_LIKE = 2

    const val GUIDE_TYPE_LONGCLICK = 3

    const val GUIDE_TYPE_FULLSCREEN = 4

    const val GUIDE_TYPE_DEFAULT = 0

    /**
     * There are five shown-flag keys, one more than the named guide codes: HAS_SHOWED_FOLLOW has
     * no matching GUIDE_TYPE constant.
     */
    const val HAS_SHOWED_SWITCH = "HAS_SHOWED_SWITCH"

    const val HAS_SHOWED_LIKE = "HAS_SHOWED_LIKE"

    const val HAS_SHOWED_LONGCLICK = "HAS_SHOWED_LONGCLICK"

    const val HAS_SHOWED_FULLSCREEN = "HAS_SHOWED_FULLSCREEN"

    const val HAS_SHOWED_FOLLOW = "HAS_SHOWED_FOLLOW"

    /**
     * 需要重试的错误码
     */
    var listRetryCode: MutableList<Int> = ArrayList()

    /**
     * This block runs once, when Const is first initialized, so readers always see all twelve
     * codes. The list does not block duplicates, and because the property is a public var, callers
     * can add to it or replace it later.
     */
    init {
        listRetryCode.add(-499980)
        listRetryCode.add(-499971)
        listRetryCode.add(-499899)
        listRetryCode.add(-499897)
        listRetryCode.add(-499898)
        listRetryCode.add(-499896)
        listRetryCode.add(-499895)
        listRetryCode.add(-499894)
        listRetryCode.add(-499893)
        listRetryCode.add(-499799)
        listRetryCode.add(-1414092869)
        listRetryCode.add(-499981)
    }

    /**
     * The Param keys are compile-time constants, so reading them never initializes Const or its
     * retry list.
     */
    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_TYPE = "item_type"
        const val ITEM_POSITION = "item_position"
        const val ITEM_COUNT = "item_count"
        const val AD_START_IN_POSITION = "ad_start_in_position"
        const val PLAY_ID = "playId"

        /**
         * 底部是否有内嵌的广告
         */
        const val BOTTOM_BANNER_SHOW = "param_bottom_banner_show"

        /**
         * 底部内嵌广告的高度
         */
        const val BOTTOM_BANNER_HEIGHT = "param_bottom_banner_height"
    }
}
