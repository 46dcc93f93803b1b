/*
 * Builds video trace events whose fields are filled from a property map, and supplies top-level
 * getters that read matching values from a video engine and the device. Each constructor parameter
 * defaults to a safe cast of the map entry under its VideoProperty key. A missing or wrongly typed
 * entry becomes an empty string or -1; for example, a Long stored under duration yields -1. Gson
 * writes each field under that key, while the transient map itself is left out. The engine getters
 * swallow any Throwable and return the same fallbacks.
 */
package com.torbedor.shortplay.sls

import com.google.gson.annotations.SerializedName
import com.torbedor.app.tech.trace.api.AbsTechTrace
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_BITRATE
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_CODEC
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_DURATION
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_FILE_SIZE
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_H265_SUPPORT
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_HEIGHT
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_ORDER
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_TTVIDEO_DID
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_VID
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_WIDTH
import com.ss.ttvideoengine.InfoWrapper
import com.ss.ttvideoengine.TTVideoEngineInterface

/**
 * 视频通用事件
 * @param eventName 事件名
 * @param propertyMap 公参
 */
open class VideoCommonTrace(
    eventName: String,
    @Transient
    val propertyMap: Map<String, Any>,
    @SerializedName(KEY_CODEC)
    var codec: String = propertyMap[KEY_CODEC] as? String ?: "",
    @SerializedName(KEY_DURATION)
    var duration: Int = propertyMap[KEY_DURATION] as? Int ?: -1,
    @SerializedName(KEY_VID)
    var vid: String = propertyMap[KEY_VID] as? String ?: "",
    @SerializedName(KEY_FILE_SIZE)
    var fileSize: Long = propertyMap[KEY_FILE_SIZE] as? Long ?: -1,
    @SerializedName(KEY_WIDTH)
    var width: Int = propertyMap[KEY_WIDTH] as? Int ?: -1,
    @SerializedName(KEY_HEIGHT)
    var height: Int = propertyMap[KEY_HEIGHT] as? Int ?: -1,
    @SerializedName(KEY_BITRATE)
    var bitrate: Long = propertyMap[KEY_BITRATE] as? Long ?: -1,
    @SerializedName(KEY_TTVIDEO_DID)
    var ttvideoDid: String = propertyMap[KEY_TTVIDEO_DID] as? String ?: "",
    @SerializedName(KEY_H265_SUPPORT)
    var h265Support: String = propertyMap[KEY_H265_SUPPORT] as? String ?: "",
    @SerializedName(KEY_ORDER)
    var order: Int = propertyMap[KEY_ORDER] as? Int ?: -1,
) : AbsTechTrace(eventName)

/**
 * Shared cache behind TTVideoDid; an empty value means not fetched yet, so the getter keeps asking
 * InfoWrapper until it gets a non-empty id.
 */
var ttvideoDid: String = ""
/**
 * Unlike the getters below, this reads the engine's duration directly, with no null check or
 * exception fallback.
 */
val TTVideoEngineInterface.videoDuration: Int
    get() = duration

val TTVideoEngineInterface.codec: String
    get() {
        try {
            // A null data source, or any failure during the lookup, falls through to the empty
            // string.
            if (videoEngineDataSource != null) {
                // 日志键 0：编码格式
                return videoEngineDataSource.getLogValueStr(0)
            }
        } catch (e: Throwable) {

        }
        return ""
    }

/**
 * The -1 fallback matches the constructor default for bitrate, so engine-derived and map-derived
 * events report "unknown" the same way.
 */
val TTVideoEngineInterface.bitrate: Long
    get() {
        try {
            if (videoFormatInfo != null) {
                return videoFormatInfo.bitrate
            }
        } catch (e: Throwable) {

        }
        return -1

    }

/**
 * Returns -1 when there is no data source or the lookup throws.
 */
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

/**
 * Reads through the shared ttvideoDid cache, so InfoWrapper is queried only until a non-empty id
 * has been stored.
 */
val TTVideoDid: String
    get() {
        if (ttvideoDid == "") {
            ttvideoDid = InfoWrapper.getDeviceID()
        }
        return ttvideoDid
    }
