/*
 * Converts server episode records into the player's VideoModel items. customToVideoItems maps each
 * entry, in input order, through customToVideoItem. That function builds one VideoModel from the
 * episode and its optional socialize, author and collection sub-objects, filling defaults wherever
 * those are null. Both functions are stateless, so they can be called in any order.
 */
package com.torbedor.shortplay.player.bean

import com.torbedor.app.vod.scene.data.model.Collect
import com.torbedor.app.vod.scene.data.model.Favor
import com.torbedor.app.vod.scene.data.model.VideoAuthor
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.SocializeInfo

/**
 * 功能描述: 自定义类型剧集数据转换为播放器视频数据
 */

fun customToVideoItems(videoInfo:List<EpisodesVideoInfo>?): List<VideoModel>? {
    // Null and empty input both yield null, not an empty list, so callers must null-check the
    // result.
    if(videoInfo == null || videoInfo.isEmpty()) return null
    val result = arrayListOf<VideoModel>()

    videoInfo.forEach {
        result.add(customToVideoItem(it))
    }
    return result
}
fun customToVideoItem(videoInfo:EpisodesVideoInfo):VideoModel {
    // Like, collect and follow flags are true only when the status equals 2, and a missing count
    // becomes -1. When video_url_type is 2 the URL is passed as empty, and the collection's cp_id
    // takes precedence over the episode's own.
    return VideoModel(
            videoInfo.video_code,
            if(videoInfo.first_frame_url == "") videoInfo.video_cover else videoInfo.first_frame_url,
            if(videoInfo.video_url_type != 2) videoInfo.getUrl() else "",
            videoInfo.video_title,
            videoInfo.duration,
            Favor(videoInfo.socialize_info?.like_status == 2, videoInfo.socialize_info?.like_count?: -1),
            Collect(videoInfo.socialize_info?.collect_status == 2, videoInfo.socialize_info?.collect_count?: -1),
            VideoAuthor(videoInfo.author_info?.author_code,videoInfo.author_info?.author_name,videoInfo.author_info?.author_avatar, videoInfo.socialize_info?.follow_status == 2),
            videoInfo.collection_info?.cp_id?: videoInfo.cp_id,
            videoInfo.video_w,
            videoInfo.video_h,
            videoInfo.video_size_type,
            com.torbedor.app.vod.scene.data.model.CollectionInfo(videoInfo.collection_info?.collection_title?: "",
                    videoInfo.collection_info?.collection_code?: "",
                    videoInfo.collection_info?.video_count?: 0,
                    videoInfo.collection_info?.collection_type?: 1,
                    videoInfo.collection_info?.collection_cover?: "",
                    videoInfo.video_sort,
                    collectStatus = videoInfo.collection_info?.socialize_info?.collect_status?: 1,
                    zyRecordNumber = videoInfo.collection_info?.zy_record_numer?: ""),
            hashMapOf("video_title " to videoInfo.video_title,
                    "collection_desc " to (videoInfo.collection_info?.collection_desc?: ""),
                    "socialize_info " to (videoInfo.collection_info?.socialize_info?: SocializeInfo())),
    )
}
