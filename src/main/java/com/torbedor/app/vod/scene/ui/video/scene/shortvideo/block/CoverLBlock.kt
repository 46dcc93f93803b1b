package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.feed.impl.R

/**
 * The item's cover image, shown over the video from bind until the first frame.
 */
class CoverLBlock : Block() {
    private var coverView: ImageView? = null
    private var boundCover: String? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        coverView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return coverView
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) bindCover()
        }
        getObservable("play_back_event", Event::class.java).subscribe { event ->
            when (event.code()) {
                3004 -> coverView?.visibility = View.GONE
                10003 -> coverView?.visibility = View.VISIBLE
            }
        }
    }

    private fun bindCover() {
        val imageView = coverView ?: return
        val cover = getData(VideoModel::class.java)?.cover
        if (boundCover == cover && imageView.drawable != null) return
        boundCover = cover
        imageView.visibility = View.VISIBLE
        if (cover.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.default_cover)
        } else {
            Glide.with(imageView.context.applicationContext)
                .load(cover)
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(imageView)
        }
    }
}
