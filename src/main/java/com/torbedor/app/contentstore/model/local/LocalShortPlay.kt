package com.torbedor.app.contentstore.model.local

/** One short play of a section; [sourceData] is the item it was made from. */
class LocalShortPlay(
    title: String,
    totalCount: Int,
    updateCount: Int,
    cover: String,
    val collectCount: Int,
    collectionDesc: String,
    tags: List<LocalTag>,
    val channel: LocalChannelItemModel?,
    exposureInfo: Any?
) {
    val shortPlayName: String? = title
    val currentCount: Int = updateCount
    val coverUrl: String? = cover
    val contentTag: List<LocalTag> = tags
    val sourceData: Any? = exposureInfo

    val isCollectEmpty: Boolean
        get() = collectCount <= 0
}
