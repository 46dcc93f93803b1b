/*
 * Collection record from the API and its conversion to the player's collection model.
 */
package com.torbedor.base.bean

/**
 * 接口返回的合集信息
 */
data class CollectionInfo(
    val collection_code: String? = null,
    val collection_title: String? = null,
    val collection_cover: String? = null,
    val collection_desc: String? = null,
    val zy_record_numer: String? = null,
    val cp_id: Int? = null,
    val video_count: Int? = null,
    val collection_type: Int? = null,
    val socialize_info: SocializeInfo? = null
)

/** 转换为播放用的合集信息，每次返回新对象，集数 order 由调用方设置 */
fun CollectionInfo.getCollectionInfo(): com.torbedor.app.vod.scene.data.model.CollectionInfo? {
    /**
     * Null fields get defaults: empty strings, count 0, type 1, collect status 1 (not collected in
     * SocializeInfo's 1/2 scheme) and an empty record number; the sixth argument is 0.
     */
    return com.torbedor.app.vod.scene.data.model.CollectionInfo(
        collection_title ?: "",
        collection_code ?: "",
        video_count ?: 0,
        collection_type ?: 1,
        collection_cover ?: "",
        0,
        collectStatus = socialize_info?.collect_status ?: 1,
        zyRecordNumber = zy_record_numer ?: ""
    )
}
