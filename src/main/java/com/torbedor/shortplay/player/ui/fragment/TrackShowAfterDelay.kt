/*
 * Sends a show tracking event after a short pause, describing the episode tied to the feed's
 * starting position. The latest played episode of the initial item's collection is preferred, else
 * the initial item; its fields go out with the fragment's track view.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.IMine
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun BaseFeedFragment<*>.trackShowAfterDelay(
    eventName: String,
) {
    // Suspends 500 ms before reading data; cancelling the coroutine skips tracking.
    delay(500)
    val videoModel =
        mViewModel?.dataSource?.value?.getOrNull(mViewModel?.initIndex ?: 0) as? VideoModel
    // A missing item or collection yields an empty id for the lookup.
    val collectionId = videoModel?.collectionInfo?.playId ?: ""
    // Prefer the last played episode of the collection, else the item at the initial index
    val model =
        IMine.insOrNull()?.getLatestPlayedVideosOfCollection(collectionId)
            ?: mViewModel?.dataSource?.value?.getOrNull(mViewModel?.initIndex ?: 0) as? VideoModel

    val jsonObject = JSONObject()
    // String templates render a null value as the text "null".
    jsonObject.putIfAbsent("duanshipin_name", "${model?.desc}")
    jsonObject.putIfAbsent("duanshipin_id", "${model?.vid}")
    jsonObject.putIfAbsent("duanshipinheji_id", "${model?.collectionInfo?.playId}")
    jsonObject.putIfAbsent("duanshipinheji_name", "${model?.collectionInfo?.playName}")
    TrackUtils.track(mViewTrack, eventName, jsonObject)
}
