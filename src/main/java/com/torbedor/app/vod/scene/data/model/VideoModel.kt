/*
 * Built from optional values. A null vid is stored as an empty string, and title becomes desc. The
 * underscore arguments seed the mutable url, favor and collect and the fixed author.
 */
package com.torbedor.app.vod.scene.data.model

import com.torbedor.app.vod.scene.api.VodItem

/**
 * 一条视频。由接口数据转换而来，每个实例有自己的 uuid，按实例比较相等。
 */
class VideoModel(
    vid: String? = null,
    val cover: String? = null,
    _url: String = "",
    title: String? = null,
    /** 时长，单位秒 */
    val duration: Long? = null,
    _favor: Favor? = null,
    _collect: Collect? = null,
    _author: VideoAuthor? = null,
    val cpId: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val videoSizeType: Int? = null,
    val collectionInfo: CollectionInfo? = null,
    customBean: HashMap<String, Any?> = hashMapOf()
) : BaseModel(), VodItem {

    /**
     * Each instance delegates to a new lazy, so two models of the same video get different uuids.
     * ListDiffCallbackFactory then treats them as different items.
     */
    override val uuid: String by VodItem.uuid()

    val vid: String = vid ?: ""

    /** 播放地址，为空表示还未获取 */
    var url: String = _url

    val desc: String? = title

    /** 点赞状态与点赞数 */
    var favor: Favor? = _favor

    /** 收藏(追剧)状态与收藏数 */
    var collect: Collect? = _collect

    val videoAuthor: VideoAuthor? = _author

    /** 附加数据，键名与接口约定一致 */
    val extraInfo: MutableMap<String, Any?> = customBean
}
