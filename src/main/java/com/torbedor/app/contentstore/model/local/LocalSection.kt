package com.torbedor.app.contentstore.model.local

/** One section of a channel: its short plays, or banners. */
class LocalSection(
    shortPlayerInfoList: List<LocalShortPlay>,
    val bannerList: List<LocalBanner> = emptyList()
) {
    val shortPlayerList: List<LocalShortPlay>? = shortPlayerInfoList

    /** Free values a view keeps on the section. */
    val extraMap: MutableMap<String, Any> = mutableMapOf()
}
