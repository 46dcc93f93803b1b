/*
 * Converts dp to pixels with the system display density, as a Float, as the argument's own number
 * type, or as a truncated Int.
 */
package com.torbedor.utils.extension

import android.content.res.Resources

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/** dp 转 px */
fun Number.getDp(): Float {
    return toFloat() * density
}

/** dp 转 px，结果与参数同类型 */
@Suppress("UNCHECKED_CAST")
fun <T : Number> getDp(value: T): T {
    val px = value.toFloat() * density
    // Picks the result type from the argument's runtime type: getDp(10) at density 2.5 gives Int
    // 25, while a Float argument gets the Float back.
    return when (value) {
        is Int -> px.toInt()
        is Long -> px.toLong()
        is Double -> px.toDouble()
        is Short -> px.toInt().toShort()
        is Byte -> px.toInt().toByte()
        else -> px
    } as T
}

/** dp 转 px（整数） */
val Int.dp: Int
    get() = (this * density).toInt()
