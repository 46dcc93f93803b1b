/*
 * Converts an episode-list response into the player's VideoModel list. EpisodesMedia carries the
 * media entries together with response-wide page, socialize and collection data.
 * episodesToVideoItemsNew walks each media entry, combines its video and author info with the
 * shared collection and socialize info, and builds one VideoModel per usable entry. The getUrl
 * extension supplies the play URL and gives an empty URL when video_url_type is 2.
 */
package com.torbedor.shortplay.player.bean

import com.torbedor.base.bean.CollectionInfo
import com.torbedor.base.bean.Media
import com.torbedor.base.bean.PageInfo
import com.torbedor.base.bean.SocializeInfo
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.getCollectionInfo
import com.torbedor.base.bean.getCollect
import com.torbedor.base.bean.getFavor
import com.torbedor.base.bean.getVideoAuthor
import com.torbedor.base.bean.getUrl

data class EpisodesMedia(
    val video_info: ArrayList<EpisodesVideoInfo>? = null,
    val list: ArrayList<Media>? = null,
    val page: PageInfo? = null,
    val socialize_info: SocializeInfo? = null,
    val collection: CollectionInfo? = null
)

fun episodesToVideoItemsNew(medias: EpisodesMedia?): List<VideoModel>? {
    /**
     * A null response, a null list and an empty list all return null, not an empty list.
     */
    if (medias?.list.isNullOrEmpty()) return null
    val videoItems = mutableListOf<VideoModel>()
    val socializeInfo = medias?.socialize_info
    val collectionInfo = medias?.collection
    /**
     * The check above guarantees list is non-null here, so the non-null assertion cannot throw.
     */
    for (media in medias?.list!!) {
        val videoInfo = media.video_info
        val authorInfo = media.author_info
        // Entries missing video or author info are skipped, and a null collection skips every
        // entry; for example, three entries with one lacking author_info yield two items.
        if (collectionInfo != null && videoInfo != null && authorInfo != null) {
            val collectionInfoItem = collectionInfo.getCollectionInfo()
            // Collect status falls back to 0 when socialize info or its status is missing.
            collectionInfoItem?.collectStatus = socializeInfo?.collect_status?:0
            collectionInfoItem?.order = videoInfo.video_sort
            // 视频 ID
            val videoId = videoInfo.video_code
            // 视频 url
            val videoUrl = if (videoInfo.video_url_type == 2) {
                ""
            }else{
                videoInfo.getUrl()
            }

            // 封面 url
            val coverUrl = if (videoInfo.first_frame_url == "") {
                videoInfo.video_cover
            } else {
                videoInfo.first_frame_url
            }
            val title = videoInfo.video_title
            val favor = videoInfo.getFavor()
            val collect = videoInfo.getCollect()
            val videoWidth = videoInfo.video_w
            val videoHeight = videoInfo.video_h
            val seriesId = authorInfo.cp_id
            val author = authorInfo.getVideoAuthor()
            val duration = videoInfo.duration
            val collectionDesc = videoInfo.collection_info?.collection_desc?:""
            // Falls back to a new SocializeInfo so the custom map never stores null for this
            // entry.
            val socializeInfo: SocializeInfo = medias.socialize_info?:SocializeInfo()
            videoItems.add(
                VideoModel(
                    videoId, coverUrl, videoUrl, title, duration, favor, collect, author,
                    seriesId, videoWidth, videoHeight,
                    collectionInfo = collectionInfoItem,
                    customBean = hashMapOf(
                        "video_title " to videoInfo.video_title,
                        "collection_desc " to collectionDesc,
                        "socialize_info " to socializeInfo)
                )
            )
        }
    }
    return videoItems
}

fun EpisodesVideoInfo.getUrl(): String {
    return if (this.video_url_type == 2) {
        ""
    } else {
        // The four candidate URLs are passed in this order to the imported getUrl, which makes the
        // choice.
        getUrl(this.video_url, this.video_1080_url, this.video_720_url, this.origin_video_url)
    }
}
