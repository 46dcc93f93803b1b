package com.torbedor.shortplay.player.block

import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import org.json.JSONObject

fun JSONObject.putVideoBaseInfo(block: Block): JSONObject {
    val videoModel = block.getData(VideoModel::class.java)

    val data = JSONObject()

    data.putIfAbsent("duanshipin_name",videoModel?.desc)
    data.putIfAbsent("duanshipin_id",videoModel?.vid)

    // Collection id and name are added only when playId is non-empty, so a collection without one
    // adds neither field.
    val hasCollectionInfo = videoModel?.collectionInfo != null && !videoModel?.collectionInfo?.playId.isNullOrEmpty()

    if (hasCollectionInfo){
        data.putIfAbsent("duanshipinheji_id",videoModel?.collectionInfo?.playId)
        data.putIfAbsent("duanshipinheji_name",videoModel?.collectionInfo?.playName)
    }

    return data
}
