/*
 * Holds one page of a user's media list from JSON, with snake_case keys mapped for both Gson and
 * fastjson; every field is nullable.
 */
package com.torbedor.shortplay.player.bean.chase

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class MineVideoListBean(
    @SerializedName("user_name") @JSONField(name = "user_name") val userName: String?,
    @SerializedName("app_id") @JSONField(name = "app_id") val appId: String?,
    @SerializedName("media_list") @JSONField(name = "media_list") val mediaList: List<Media>?,
    @SerializedName("page") @JSONField(name = "page") val page: PageInfo?
)
