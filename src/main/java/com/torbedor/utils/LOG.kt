/*
 * Thin wrappers over android.util.Log that write null messages as the text "null".
 */
package com.torbedor.utils

import android.util.Log

/**
 * android.util.Log 的封装
 */
object LOG {

    /**
     * Tag used only by e, the one method without a tag argument.
     */
    private const val TAG = "LOG"

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    fun E(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }

    fun D(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    fun I(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
    }
}
