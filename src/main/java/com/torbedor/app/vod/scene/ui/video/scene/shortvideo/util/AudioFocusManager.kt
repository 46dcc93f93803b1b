/*
 * Process-wide singleton that requests media focus, caches whether it is held, and fans each
 * system focus change out to registered observers. Both requesting and abandoning use the one
 * focusListener instance, which abandonAudioFocus needs in order to release the request.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.util

import android.content.Context
import android.media.AudioManager
import com.qihoo360.replugin.c

/**
 * Holds media audio focus for the players and tells every registered listener when it changes.
 */
object AudioFocusManager {
    private val observers = mutableListOf<AudioFocusChangeListener>()
    private var hasFocus = false

    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // Codes other than gain and loss, such as transient losses, leave hasFocus unchanged
            // and are only forwarded.
            AudioManager.AUDIOFOCUS_GAIN -> hasFocus = true
            AudioManager.AUDIOFOCUS_LOSS -> hasFocus = false
            else -> {}
        }
        // Iterates over a copy, so an observer can unregister during its callback without a
        // ConcurrentModificationException.
        observers.toList().forEach { it.onAudioFocusChanged(focusChange) }
    }

    private fun audioManager(): AudioManager? =
        c.getPluginContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    fun requestAudioFocus() {
        // A held focus is not requested again.
        if (hasFocus) return
        val result = audioManager()?.requestAudioFocus(
            focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        )
        // With no AudioManager the result is null, which is not granted, so hasFocus becomes
        // false.
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun abandonAudioFocus() {
        audioManager()?.abandonAudioFocus(focusListener)
        hasFocus = false
    }

    fun registerObserver(listener: AudioFocusChangeListener) {
        // Duplicates are ignored, so a listener is called once per change.
        if (!observers.contains(listener)) {
            observers.add(listener)
        }
    }

    fun unregisterObserver(listener: AudioFocusChangeListener) {
        observers.remove(listener)
    }
}
