package com.torbedor.app.contentstore.utils

object NumberUtils {

    /** A count for display: 9999 → "9999", 12000 → "1.2万", 120000000 → "1.2亿" (one decimal, cut, ".0" dropped). */
    fun getNumStr(count: Int): String = when {
        count >= 100_000_000 -> short(count / 10_000_000) + "亿"
        count >= 10_000 -> short(count / 1_000) + "万"
        else -> count.toString()
    }

    private fun short(tenths: Int): String =
        if (tenths % 10 == 0) "${tenths / 10}" else "${tenths / 10}.${tenths % 10}"
}
