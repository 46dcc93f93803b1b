/*
 * Receives each raw focus-change code that AudioFocusManager forwards.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.util

interface AudioFocusChangeListener {
    fun onAudioFocusChanged(focusChange: Int)
}
