package com.torbedor.shortplay.player.ui.vm

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import com.torbedor.shortplay.player.bean.chase.Media

/** One page of the followed-drama list. */
data class ChaseListResp(
    @JSONField(name = "media_list")
    @SerializedName("media_list")
    val fansMediaInfo: List<Media>? = null
)
