/*
 * A null receiver and a null video_url both give an empty string.
 */
package com.torbedor.base.bean

fun VideoUrl?.getUrl(): String {
    return this?.video_url ?: ""
}
