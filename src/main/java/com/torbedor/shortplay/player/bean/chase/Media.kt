/*
 * Wraps one optional collection record, read by fastjson or Gson from the collection_info key.
 */
package com.torbedor.shortplay.player.bean.chase

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class Media(
    /**
     * 剧集信息
     */
    @JSONField(name = "collection_info")
    @SerializedName("collection_info")
    var collectionInfo: CollectionInfo? = null
)
