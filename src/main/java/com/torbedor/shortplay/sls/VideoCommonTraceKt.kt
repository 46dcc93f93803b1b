@file:JvmName("VideoCommonTraceKt")

package com.torbedor.shortplay.sls

import com.ss.ttvideoengine.InfoWrapper
import com.ss.ttvideoengine.TTVideoEngineInterface

/**
 * Cached device id. Empty means not fetched yet, so TTVideoDid asks InfoWrapper again on every
 * call until it gets a non-empty id.
 */
var ttvideoDid: String = ""
val TTVideoEngineInterface.videoDuration: Int
    get() = duration

val TTVideoEngineInterface.codec: String
    get() {
        // Any Throwable from the engine falls through to "", the same default VideoCommonTrace
        // uses when a key is missing.
        try {
            if (videoEngineDataSource != null) {
                // 日志键 0：编码格式
                return videoEngineDataSource.getLogValueStr(0)
            }
        } catch (e: Throwable) {

        }
        return ""
    }

val TTVideoEngineInterface.bitrate: Long
    get() {
        try {
            if (videoFormatInfo != null) {
                return videoFormatInfo.bitrate
            }
        } catch (e: Throwable) {

        }
        // -1 matches VideoCommonTrace's default for a missing numeric value.
        return -1

    }

val TTVideoEngineInterface.fileSize: Long
    get() {
        try {
            if (videoEngineDataSource != null) {
                // 日志键 66：文件大小
                return videoEngineDataSource.getLogValueLong(66)
            }
        } catch (e: Throwable) {

        }
        return -1
    }

/**
 * 是否支持265硬解
 */
val h265HardwareEnable: String
    get() = if (InfoWrapper.geth265HardwareEnable() > 0) "true" else "false"

val TTVideoDid: String
    get() {
        if (ttvideoDid == "") {
            ttvideoDid = InfoWrapper.getDeviceID()
        }
        return ttvideoDid
    }
