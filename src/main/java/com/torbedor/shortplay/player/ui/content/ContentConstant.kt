/*
 * Holds the string constants for the short-play content pages. These are two request paths,
 * tracking parameter keys with their fixed values, a key for sending a promoted launch to a tab,
 * channel identifiers and a theater source tag.
 */
package com.torbedor.shortplay.player.ui.content

/**
 * The TRACK_ keys and values feed ContentEventBlock.getTrackJson, which writes pairs such as page
 * to 合集短剧页 and page_type to hejiduanju into every tracking JSON. Renaming a key therefore changes
 * what the events report.
 */
object ContentConstant {
    /**
     * 短剧列表
     */
    const val URL_SHORT_PLAY_LIST = "/bookstore/local/visual/channel/list"

    /**
     * 获取tab
     */
    const val URL_TAB_LIST = "/bookstore/local/visual/standard/nav/v2"

    /**************************埋点start*********************************/

    /**
     * 二级tab
     */
    const val TRACK_TOP2_TAB = "top2_tab"

    /**
     * one1Tab（一级tab）
     */
    const val TRACK_TOP_TAB = "top_tab"

    /**
     * 底部tab
     */
    const val TRACK_BAR_TAB = "bar_tab"

    /**
     * 首页
     */
    const val TRACK_BAR_TAB_VALUE = "首页"

    /**
     * 关联短剧名称（埋点：合集短剧页pv，合集短剧名）
     */
    const val TRACK_DUANSHIPINHEJI_NAME = "duanshipinheji_name"

    /**
     * 关联短剧code（埋点：合集短剧页pv，合集短剧code）
     */
    const val TRACK_DUANSHIPINHEJI_ID = "duanshipinheji_id"

    /**
     * 合集短剧位置
     */
    const val TRACK_HEJIDUANJU = "hejiduanju"

    /**
     * position
     */
    const val TRACK_POSITION = "position"

    /**
     * 一级tab值：短剧
     */
    const val TRACK_TOP_TAB_VALUE = "短剧"

    /**
     * 页面名称
     */
    const val TRACK_PAGE_NAME_KEY = "page"

    /**
     * 合集短剧类型参数，合集类型为1传短剧合集，否则传短视频合集
     */
    const val TRACK_HEJI_TYPE = "heji_type"

    /**
     * 页面名称
     */
    const val TRACK_PAGE_NAME = "合集短剧页"

    /**
     * 页面参数名称
     */
    const val TRACK_PAGE_TYPE_KEY = "page_type"

    /**
     * 页面名称参数值
     */
    const val TRACK_PAGE_TYPE = "hejiduanju"

    /**
     * 是否投放
     */
    const val TRACK_IS_TOUFANG = "is_toufang"

    /**
     * 投放跳转到Tab
     */
    const val KEY_TOUFANG_TO_TAB = "KEY_TOUFANG_TO_TAB"

    /**
     * 短剧频道 沙箱环境
     */
    const val SHORT_CHANNEL_SANDBOX = "nav_short_play_zy1efb9e"

    /**
     * Sandbox counterpart used for privacy, kept beside SHORT_CHANNEL_SANDBOX with a different
     * value. The code that reads these constants chooses between them.
     */
    const val SHORT_CHANNEL_SANDBOX_PRIVACY = "nav_special_zy1efb9e"

    /**
     * 渠道包短剧频道
     */
    const val SHORT_CHANNEL_RELEASE = "nav_short_play_zy1efb9e"

    /**
     * Release counterpart used for privacy, kept beside SHORT_CHANNEL_RELEASE with a different
     * value.
     */
    const val SHORT_CHANNEL_RELEASE_PRIVACY = "nav_special_zy1efb9e"

    /**************剧场*****************/
    /**
     * 剧场来源
     */
    const val SOURCE_THEATER = "theater"

}
