package com.torbedor.shortplay.sls.base

/**
 * 视频属性常量键
 */
object VideoProperty {
    /**
     * These strings are the Gson JSON names of the VideoCommonTrace fields, so renaming one
     * renames the reported field.
     */
    const val KEY_CODEC = "codec" // 编码格式
    const val KEY_DURATION = "duration" // 持续时间
    const val KEY_VID = "vid" // 视频id
    const val KEY_FILE_SIZE = "file_size" // 文件大小
    const val KEY_WIDTH = "width" // 宽度
    const val KEY_HEIGHT = "height" // 高度
    const val KEY_SOURCE = "source" // 视频来源
    const val KEY_BITRATE = "bitrate" // 比特率
    const val KEY_TTVIDEO_DID = "ttvideo_did" // 设备id
    const val KEY_H265_SUPPORT = "h265_support" // 是否支持265
    const val KEY_ORDER = "order" // 排序

}
