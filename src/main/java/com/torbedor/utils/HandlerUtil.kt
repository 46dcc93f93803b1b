/*
 * Runs work on the main thread through one Handler bound to the main Looper, either after a delay
 * or at once when already there.
 */
package com.torbedor.utils

import android.os.Handler
import android.os.Looper

/**
 * 主线程任务：延时执行、切到主线程执行
 */
object HandlerUtil {

    /**
     * Created on first use; binding it to the main Looper lets any thread create it.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** 主线程 Handler，每次返回同一个，便于按 token 移除已投递的任务 */
    fun getCurrHandler(): Handler {
        return mainHandler
    }

    fun postDelay(delayMs: Long, block: () -> Unit) {
        mainHandler.postDelayed({ block() }, delayMs)
    }

    /** 在主线程上立即执行，否则投递到主线程 */
    fun runOnUiThread(block: () -> Unit) {
        // A caller thread without a Looper gets null here, so its block is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
