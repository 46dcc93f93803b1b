package com.torbedor.shortplay.player.bean

import com.torbedor.base.bean.AuthorInfo
import com.torbedor.base.bean.CollectionInfo
import com.torbedor.base.bean.SocializeInfo

/**
 * 列表接口中的一个视频
 *
 * video_url_type 为 2 时列表中没有播放地址，需单独获取；duration 单位秒
 */
data class EpisodesVideoInfo(
    val video_code: String? = null,
    val video_title: String? = null,
    val video_cover: String? = null,
    val first_frame_url: String? = null,
    val video_url: String? = null,
    val video_1080_url: String? = null,
    val video_720_url: String? = null,
    val origin_video_url: String? = null,
    val video_url_type: Int? = null,
    val duration: Long? = null,
    val video_w: Int? = null,
    val video_h: Int? = null,
    val video_size_type: Int? = null,
    val cp_id: Int? = null,
    val video_sort: Int = 0,
    val socialize_info: SocializeInfo? = null,
    val author_info: AuthorInfo? = null,
    val collection_info: CollectionInfo? = null
)
