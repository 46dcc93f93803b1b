/*
 * Empty strings count as missing; when all four are missing, the result is an empty string.
 */
package com.torbedor.base.bean

/** 按 原始地址、1080、720、源视频 的顺序取第一个非空地址 */
fun getUrl(videoUrl: String?, video1080Url: String?, video720Url: String?, originUrl: String?): String {
    return listOf(videoUrl, video1080Url, video720Url, originUrl).firstOrNull { !it.isNullOrEmpty() } ?: ""
}
