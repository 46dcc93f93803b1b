package com.torbedor.shortplay.player.bean.chase

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

/**
 * 收藏视频_合集实体类 CollectionInfo
 */
data class CollectionInfo(
    /**
     * 剧集编码
     */
    @JSONField(name = "collection_code")
    @SerializedName("collection_code")
    val collectionCode: String? = "",

    /**
     * 剧集标题
     */
    @JSONField(name = "collection_title")
    @SerializedName("collection_title")
    val collectionTitle: String? = "",

    /**
     * cp_id
     */
    @JSONField(name = "cp_id")
    @SerializedName("cp_id")
    val cpId: Int? = 0,

    /**
     * 剧集类型
     */
    @JSONField(name = "collection_type")
    @SerializedName("collection_type")
    val collectionType: Int? = 0,

    /**
     * 作者编码
     */
    @JSONField(name = "author_code")
    @SerializedName("author_code")
    val authorCode: String? = "",

    /**
     * 剧集下短视频数量
     */
    @JSONField(name = "video_count")
    @SerializedName("video_count")
    val videoCount: Int? = 0,

    /**
     * 剧集简介
     */
    @JSONField(name = "collection_desc")
    @SerializedName("collection_desc")
    val collectionDesc: String? = "",

    /**
     * 剧集封面图
     */
    @JSONField(name = "collection_cover")
    @SerializedName("collection_cover")
    val collectionCover: String? = "",

    /**
     * 发布短剧时间
     */
    @JSONField(name = "publish_time")
    @SerializedName("publish_time")
    val publishTime: String? = "",

    /**
     * 更新时间
     */
    @JSONField(name = "update_time")
    @SerializedName("update_time")
    val updateTime: String? = "",

    /**
     * 创建时间
     */
    @JSONField(name = "create_time")
    @SerializedName("create_time")
    val createTime: String? = "",

    /**
     * 上次观看集数
     */
    var lastWatchedEpisodes: Int? = 0,
    /**
     * 上次观看进度
     */
    var watchProcess: Long? = 0,

    )
