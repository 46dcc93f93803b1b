/*
 * Registers a playback listener on the scene's page view at construction and removes it when the
 * chosen lifecycle reaches ON_DESTROY. Each event with code 3004 builds a property map from the
 * current video view's model and from the event's player, then sends it as a video_first_frame
 * VideoCommonTrace.
 */
package com.torbedor.shortplay.sls

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.utils.event.Dispatcher
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewLBlock
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_DURATION
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_H265_SUPPORT
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_HEIGHT
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_ORDER
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_TTVIDEO_DID
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_VID
import com.torbedor.shortplay.sls.base.VideoProperty.KEY_WIDTH

/**
 * Reports a technical trace of every first frame of the feed page (video id, duration, size,
 * episode order, decoder support, device id). It listens from construction until the fragment's
 * view is destroyed.
 */
class PlayerTechTrace(sceneView: ShortVideoSceneView, fragment: BaseFeedFragment<*>) {

    private val pageView = sceneView.pageView()

    /**
     * Other event codes are ignored; the player passed on may be null, in which case the duration
     * is left out.
     */
    private val listener = Dispatcher.EventListener { event ->
        if (event.code() == 3004) {
            onFirstFrame(event.owner(Player::class.java))
        }
    }

    init {
        pageView.addPlaybackListener(listener)
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view yet; the
        // listener is then kept until the fragment itself is destroyed rather than its view.
        val lifecycle = try {
            fragment.viewLifecycleOwner.lifecycle
        } catch (e: IllegalStateException) {
            fragment.lifecycle
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the observer as well makes the cleanup run only once.
                    source.lifecycle.removeObserver(this)
                    pageView.removePlaybackListener(listener)
                }
            }
        })
    }

    private fun onFirstFrame(player: Player?) {
        // The model comes from the page controller's current video view, not from the event, and
        // is null when there is no view, data source or extra.
        val videoModel = pageView.controller().videoView()?.dataSource
            ?.getExtra(VideoViewLBlock.EXTRA_VIDEO_MODEL, VideoModel::class.java)
        val properties = HashMap<String, Any>()
        // The video id key is always present; the width, height and order keys are added only when
        // non-null.
        properties[KEY_VID] = videoModel?.vid ?: ""
        player?.let { properties[KEY_DURATION] = it.duration.toInt() }
        videoModel?.width?.let { properties[KEY_WIDTH] = it }
        videoModel?.height?.let { properties[KEY_HEIGHT] = it }
        videoModel?.collectionInfo?.order?.let { properties[KEY_ORDER] = it }
        properties[KEY_H265_SUPPORT] = h265HardwareEnable
        properties[KEY_TTVIDEO_DID] = TTVideoDid
        VideoCommonTrace(EVENT_FIRST_FRAME, properties).send()
    }

    companion object {
        private const val EVENT_FIRST_FRAME = "video_first_frame"
    }
}
