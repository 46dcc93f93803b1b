/*
 * Converts dp to whole px, rounded: 10dp at density 2.75 gives 28.
 */
package com.torbedor.imageloader.util

import android.content.Context

object Util {

    fun dip2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
