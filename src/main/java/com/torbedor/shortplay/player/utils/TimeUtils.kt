/*
 * Turns a millisecond count into a clock-style string.
 */
package com.torbedor.shortplay.player.utils

import java.util.Locale

object TimeUtils {
    /** ms as "mm:ss", or "h:mm:ss" from one hour on. */
    fun time2String(ms: Long): String {
        // Negative input becomes 0 and partial seconds are dropped: 3,725,000 ms gives 1:02:05,
        // and 65,000 ms gives 01:05.
        val totalSeconds = (if (ms < 0) 0 else ms) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
