/*
 * Gives screen width or height in pixels from a context's display metrics.
 */
package com.torbedor.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * 屏幕宽高（px）
 */
object ScreenUtils {

    fun getScreenWidth(context: Context?): Int {
        return metrics(context).widthPixels
    }

    fun getScreenHeight(context: Context?): Int {
        return metrics(context).heightPixels
    }

    private fun metrics(context: Context?): DisplayMetrics {
        // A null context or null resources falls back to the system resources' metrics.
        return context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
    }
}
