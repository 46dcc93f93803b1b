/*
 * Paging data for a list response, a cursor and a page size, with JSON names set for both Gson and
 * fastjson.
 */
package com.torbedor.shortplay.player.bean.chase

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("cursor") @JSONField(name = "cursor") val cursor: Long? = 0L,
    @SerializedName("size") @JSONField(name = "size") val size: Int?
)
