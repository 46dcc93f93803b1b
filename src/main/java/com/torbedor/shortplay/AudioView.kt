/*
 * Holds at most one looping MediaPlayer for its audio path: onResume builds it or restarts the
 * existing one, and onStop releases it and clears the reference.
 */
package com.torbedor.shortplay

import android.content.Context
import android.media.MediaPlayer
import android.view.View

/**
 * A zero-size view added to an image ad: while resumed it plays the audio file its manager gave it
 * (nothing without one).
 */
class AudioView(context: Context) : View(context) {
    private var audioPath: String? = null
    private var player: MediaPlayer? = null

    internal fun setAudioPath(path: String?) {
        audioPath = path
    }

    fun onResume() {
        val path = audioPath ?: return
        val current = player
        if (current != null) {
            if (!current.isPlaying) current.start()
            return
        }
        // prepareAsync returns at once and the prepared listener starts playback; any failure
        // leaves player null, so the next onResume tries again.
        player = try {
            MediaPlayer().apply {
                setDataSource(path)
                isLooping = true
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun onStop() {
        player?.let {
            try {
                // stop throws if the player was never prepared; swallowing that lets release still
                // run.
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }
}
