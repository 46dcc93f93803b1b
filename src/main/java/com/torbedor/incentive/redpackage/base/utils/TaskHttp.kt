/*
 * get and post differ only in the call they hand to run. run copies the params, queues the work on
 * a single daemon thread, adds app_id and user_name there, and posts success or fail to the main
 * looper. Because one thread runs the tasks in order, a slow request delays every request queued
 * after it.
 */
package com.torbedor.incentive.redpackage.base.utils

import android.os.Handler
import android.os.Looper
import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.utils.LOG
import java.util.concurrent.Executors

/**
 * Runs the incentive module's server calls off the main thread, one at a time, and hands the
 * answer back on the main thread. Every call carries app_id and user_name.
 */
internal object TaskHttp {
    private const val TAG = "TaskHttp"
    private const val REQUEST_ID = 209170001

    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "incentive-http").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> get(
        path: String,
        params: Map<String, String?>,
        clazz: Class<T>,
        success: (T?) -> Unit,
        fail: (Exception) -> Unit = {}
    ) {
        run(path, params, success, fail) { url, all ->
            http().request(REQUEST_ID, url, IHttp.RequestBehavior.GET, all, clazz)
        }
    }

    fun <T> post(
        path: String,
        params: Map<String, String?>,
        clazz: Class<T>,
        success: (T?) -> Unit,
        fail: (Exception) -> Unit = {}
    ) {
        run(path, params, success, fail) { url, all ->
            http().postJson(REQUEST_ID, url, all, clazz)
        }
    }

    private fun <T> run(
        path: String,
        params: Map<String, String?>,
        success: (T?) -> Unit,
        fail: (Exception) -> Unit,
        call: (String, Map<String, String?>) -> T?
    ) {
        // Copied on the caller's thread, so later changes to the caller's map do not reach the
        // queued request. The keys added below overwrite caller entries with the same names.
        val all = HashMap<String, String?>(params)
        executor.execute {
            try {
                // Read on the worker when the request runs, so the user name is the one current at
                // send time, not at queue time.
                all["app_id"] = http().getUrlParam("p29")
                all["user_name"] = account().getName()
                val result = call(http().getHostPath() + path, all)
                // success gets whatever the call returned, which may be null.
                mainHandler.post { success(result) }
            } catch (e: Exception) {
                LOG.E(TAG, "$path failed: ${e.message}")
                mainHandler.post { fail(e) }
            }
        }
    }
}
