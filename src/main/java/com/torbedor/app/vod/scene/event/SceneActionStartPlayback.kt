package com.torbedor.app.vod.scene.event

import com.bytedance.playerkit.utils.event.Event

/**
 * Sent by the page view right before it starts the bound player.
 */
class SceneActionStartPlayback : Event(CODE) {
    companion object {
        const val CODE = 30001
    }
}
