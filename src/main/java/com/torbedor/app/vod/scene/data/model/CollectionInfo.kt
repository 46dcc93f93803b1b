package com.torbedor.app.vod.scene.data.model

/**
 * 视频所属的合集(短剧)信息
 *
 * @param playName 合集名
 * @param playId 合集 code
 * @param currentCount 合集总集数
 * @param collectionType 1 短剧，2 合集
 * @param order 当前是第几集，从 1 开始
 * @param collectStatus 2 已追剧，1 未追剧
 * @param zyRecordNumber 备案号
 */
class CollectionInfo(
    val playName: String,
    val playId: String,
    val currentCount: Int,
    val collectionType: Int,
    val cover: String,
    var order: Int,
    var collectStatus: Int = 1,
    val zyRecordNumber: String = ""
)
