package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * Keeps the item's VideoModel up to date: an "update_video_data" carries either a fetched url or
 * fresh like/collect/follow state, which is copied into the item's model before the item is
 * rebound. Every bind from the adapter also reports the item as shown.
 */
class DataLBlock : Block() {
    private var rebinding = false

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("update_video_data", VideoModel::class.java).subscribe { update ->
            val item = getData(VideoModel::class.java) ?: return@subscribe
            if (item === update) return@subscribe
            var changed = false
            if (update.url.isNotEmpty()) {
                item.url = update.url
                changed = true
            }
            update.favor?.let {
                item.favor = it
                changed = true
            }
            update.collect?.let {
                item.collect = it
                changed = true
            }
            update.videoAuthor?.let { author ->
                item.videoAuthor?.followed = author.followed
                changed = true
            }
            if (changed) {
                rebinding = true
                putData("view_holder_bind", true)
                rebinding = false
            }
        }
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it && !rebinding) {
                putData("on_track_event", "track_video_item_show")
            }
        }
    }
}
