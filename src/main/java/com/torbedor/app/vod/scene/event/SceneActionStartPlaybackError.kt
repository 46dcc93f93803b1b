package com.torbedor.app.vod.scene.event

import com.bytedance.playerkit.utils.event.Event

/**
 * Sent by the page view when a start was asked for but could not happen; [errorMsg] says why.
 */
class SceneActionStartPlaybackError : Event(CODE) {
    var errorMsg: String? = null

    companion object {
        const val CODE = 30002
    }
}
