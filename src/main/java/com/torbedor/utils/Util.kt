/*
 * Helpers for status bar height, network state and dp conversion, plus one shared timer that flags
 * calls under 500 ms apart.
 */
package com.torbedor.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.SystemClock

/**
 * 通用工具：状态栏高度、网络状态、防连点、dp 转 px
 */
object Util {

    /** 两次点击间隔小于此值视为连点 */
    private const val QUICK_CLICK_INTERVAL = 500L

    /**
     * Elapsed realtime of the last inQuickClick call; 0 means none yet, so the first call is never
     * quick.
     */
    private var lastClickTime = 0L

    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // A non-positive resource id means the dimension was not found, giving 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        // A missing service, or one that is not a ConnectivityManager, counts as no network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** 距上一次调用不足 [QUICK_CLICK_INTERVAL] 时返回 true */
    @Synchronized
    fun inQuickClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: calls at 1000 and 1400 ms give true (400 < 500); a call at 2000 ms then gives
        // false (600 is not below 500).
        val quick = lastClickTime != 0L && now - lastClickTime < QUICK_CLICK_INTERVAL
        // Updated on every call, quick or not, so taps kept under 500 ms apart stay flagged.
        lastClickTime = now
        return quick
    }

    fun dipToPixel(dp: Int): Int {
        // Adds 0.5 before truncating to round: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
