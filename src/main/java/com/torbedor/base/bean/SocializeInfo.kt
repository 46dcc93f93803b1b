/*
 * Social state record; only the collect fields are mutable.
 */
package com.torbedor.base.bean

/**
 * 点赞、收藏、关注状态：2 为是，1 为否
 */
data class SocializeInfo(
    val like_status: Int? = null,
    val like_count: Int? = null,
    var collect_status: Int? = null,
    var collect_count: Int = 0,
    val follow_status: Int? = null
)

/** 收藏数的展示文本 */
fun SocializeInfo.getCollectCount(): String {
    return formatCount(collect_count)
}

/** 数量展示：一万以下原样，以上以 w 为单位保留一位小数，如 12000 为 1.2w */
internal fun formatCount(count: Int): String {
    // Counts below 10000, negatives included, are shown as plain digits.
    if (count < 10000) return count.toString()
    val text = String.format(java.util.Locale.US, "%.1f", count / 10000.0)
    // A trailing .0 is dropped and rounding is half-up: 10000 gives 1w, 20040 gives 2w, 15678
    // gives 1.6w.
    return (if (text.endsWith(".0")) text.dropLast(2) else text) + "w"
}
