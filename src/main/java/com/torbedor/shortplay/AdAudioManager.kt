package com.torbedor.shortplay

import com.qihoo360.replugin.c
import java.io.File

/**
 * The sound of image ads: copies the plugin's ad audio asset to a cache file once, and gives that
 * file to the AudioView bound for each ad (one view per ad uuid).
 */
class AdAudioManager {
    val TAG: String = "AdAudioManager"

    private var audioFile: File? = null
    private val views = HashMap<String, AudioView>()

    /** Copies the audio asset to the cache dir; a plugin without the asset has no ad audio. */
    fun copyAudioToDir() {
        val context = c.getPluginContext()
        try {
            val target = File(context.cacheDir, AUDIO_ASSET)
            if (!target.exists()) {
                context.assets.open(AUDIO_ASSET).use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                }
            }
            audioFile = target
        } catch (e: Exception) {
            audioFile = null
        }
    }

    fun bindView(view: AudioView, uuid: String) {
        views[uuid] = view
        view.setAudioPath(audioFile?.absolutePath)
    }

    companion object {
        private const val AUDIO_ASSET = "ad_audio.mp3"
    }
}
