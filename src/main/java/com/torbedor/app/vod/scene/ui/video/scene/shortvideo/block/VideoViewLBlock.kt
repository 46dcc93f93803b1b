package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.utils.event.Dispatcher
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * Holds the item's VideoView: on every bind it gives the view a source made from the item's
 * VideoModel, and it relays the view's player events to the item as "play_back_event".
 */
class VideoViewLBlock(val videoView: VideoView) : Block() {

    private val playbackListener = Dispatcher.EventListener { event ->
        putData("play_back_event", event)
        if (event.code() == 3004) {
            putData("on_track_event", "track_first_frame")
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        videoView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return videoView
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        putData(videoView)
        videoView.addPlaybackListener(playbackListener)
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) bindSource()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.removePlaybackListener(playbackListener)
    }

    /**
     * A source is set again only when the item or its url changed, so a rebind of the same item
     * keeps the player.
     */
    private fun bindSource() {
        val videoModel = getData(VideoModel::class.java) ?: return
        val current = videoView.dataSource
        if (current != null && current.mediaId == videoModel.vid && current.url == videoModel.url &&
            current.getExtra(EXTRA_VIDEO_MODEL, VideoModel::class.java) === videoModel
        ) {
            putData("video_view_bind", true)
            return
        }
        val source = MediaSource(videoModel.vid, videoModel.url, (videoModel.duration ?: 0L) * 1000L)
        source.putExtra(EXTRA_VIDEO_MODEL, videoModel)
        videoView.dataSource = source
        putData("video_view_bind", true)
    }

    companion object {
        const val EXTRA_VIDEO_MODEL = "extra_video_model"
    }
}
