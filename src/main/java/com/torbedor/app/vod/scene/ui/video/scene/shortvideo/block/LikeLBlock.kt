package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isLiked
import com.torbedor.app.vod.scene.data.model.likeCount
import com.torbedor.shortplay.feed.impl.R

/**
 * The like button: a heart and the like count of the item's VideoModel. A tap asks for
 * "like_click"; once the click went through, the state flips at once and a failed request
 * ("like_add"/"like_remove" false) flips it back.
 */
open class LikeLBlock : Block() {
    private var heart: ImageView? = null
    private var count: TextView? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = context.dpPx(16) }
            setOnClickListener { putData("on_click", "like_click") }
        }
        heart = ImageView(context).apply {
            id = R.id.iv_like
            setImageResource(R.drawable.like)
        }
        root.addView(heart, LinearLayout.LayoutParams(context.dpPx(36), context.dpPx(36)))
        count = TextView(context).apply {
            id = R.id.tv_like
            setTextColor(Color.WHITE)
            textSize = 12f
        }
        root.addView(count)
        return root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) refreshLikeStatus()
        }
        getObservable("like_add", Boolean::class.java).subscribe {
            if (!it) toggleLike()
        }
        getObservable("like_remove", Boolean::class.java).subscribe {
            if (!it) toggleLike()
        }
        refreshLikeStatus()
    }

    /** Shows the like state and count the item's VideoModel holds. */
    open fun refreshLikeStatus() {
        val videoModel = getData(VideoModel::class.java)
        val liked = videoModel?.isLiked == true
        heart?.setImageResource(if (liked) R.drawable.liked else R.drawable.like)
        count?.text = videoModel?.likeCount ?: "点赞"
    }

    /** Puts [status] into the item's VideoModel (count moved by one on a change) and shows it. */
    open fun updateLikeStatus(status: Boolean) {
        val favor = getData(VideoModel::class.java)?.favor
        if (favor != null && favor.liked != status) {
            favor.liked = status
            if (favor.count >= 0) {
                favor.count = (favor.count + if (status) 1 else -1).coerceAtLeast(0)
            }
        }
        refreshLikeStatus()
    }

    /** Flips the like state after an accepted like or unlike click. */
    fun toggleLike() {
        val videoModel = getData(VideoModel::class.java) ?: return
        updateLikeStatus(!videoModel.isLiked)
    }
}
