/*
 * Sends watch time per video to the server and reads back the total watched today, both as
 * background requests through BaseViewModel.launch. Each request carries the app id taken from the
 * http url params and the account name.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http

/**
 * 观看时长上报与当日已看时长查询
 */
class DurationReportViewModel : BaseViewModel() {

    interface DurationCallback {
        /** @param duration 当日已看时长，单位毫秒 */
        fun onResult(duration: Long)
    }

    /** 当日已看时长接口的返回 */
    private class ReadTime(val duration: Long = 0)

    /**
     * 上报一段观看时长
     *
     * @param stayTimeMs 本段时长，单位毫秒
     * @param collectionCode 所属合集 code，可为空
     */
    fun report(videoCode: String, stayTimeMs: Long, collectionCode: String?) {
        val params = mutableMapOf<String, String?>()
        params["video_code"] = videoCode
        params["stay_time"] = stayTimeMs.toString()
        /**
         * A null collection code is sent as an empty string, so the key is always present.
         */
        params["collection_code"] = collectionCode ?: ""
        params["app_id"] = http().getUrlParam("p29")
        params["user_name"] = account().name
        /**
         * Only block is passed, so the reply is discarded and any failure goes to the default
         * error handler.
         */
        launch({
            http().postJson(REQUEST_ID_REPORT, http().getHostPath() + URL_REPORT, params, Any::class.java)
        })
    }

    /** 查询当日已看时长，成功时在主线程回调，失败不回调 */
    fun getUserReadTime(callback: DurationCallback) {
        val params = mutableMapOf<String, String?>()
        params["app_id"] = http().getUrlParam("p29")
        params["user_name"] = account().name
        // The reply is parsed as ReadTime; a null result skips the callback, so the caller hears
        // nothing.
        launch({
            http().request(REQUEST_ID_READ_TIME, http().getHostPath() + URL_READ_TIME, IHttp.RequestBehavior.GET, params, ReadTime::class.java)
        }, { it: ReadTime? ->
            if (it != null) {
                callback.onResult(it.duration)
            }
        })
    }

    /**
     * Each request id goes to http() with its path, and each path is joined to getHostPath().
     */
    companion object {
        private const val REQUEST_ID_REPORT = 202181302
        private const val REQUEST_ID_READ_TIME = 201211504
        private const val URL_REPORT = "/video/client/duration/report"
        private const val URL_READ_TIME = "/video/client/duration/read_time"
    }
}
