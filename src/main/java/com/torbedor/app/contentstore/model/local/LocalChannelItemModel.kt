package com.torbedor.app.contentstore.model.local

import java.io.Serializable

/** One channel (tab); [key] names its sections in the data source. */
class LocalChannelItemModel(
    val key: String = "",
    val title: String = "",
    val url: String = "",
    val icon: String = "",
    val cateIds: String = ""
) : Serializable
