/*
 * Lays out the author's avatar with a small follow badge pinned to its lower edge, and keeps the
 * badge visible or hidden to match the item's VideoModel and the login state. Taps are not handled
 * here: they are published as "on_click" data, and InnerClickBlock routes them. The badge is
 * re-checked in three cases: when the view is created, on each "view_holder_bind" true, and on a
 * failed "follow_add", which first writes followed=false into the author.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isFollowed
import com.torbedor.shortplay.feed.impl.R

/**
 * The author's avatar with a follow button under it: the avatar asks for "head_click", the button
 * for "follow_click"; the button hides once the author is followed.
 */
class HeadLBlock : Block() {
    private var followView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        val root = FrameLayout(context).apply {
            // The frame is 58 dp tall and the avatar is 48 dp, so the 20 dp badge, pinned to the
            // bottom, spans 38..58 dp and overlaps the avatar's lower 10 dp.
            layoutParams = LinearLayout.LayoutParams(context.dpPx(48), context.dpPx(58)).apply {
                bottomMargin = context.dpPx(16)
            }
        }
        val avatar = ImageView(context).apply {
            id = R.id.iv_header
            setImageResource(R.drawable.default_cover)
            setOnClickListener { putData("on_click", "head_click") }
        }
        root.addView(avatar, FrameLayout.LayoutParams(context.dpPx(48), context.dpPx(48)))
        followView = ImageView(context).apply {
            id = R.id.iv_follow
            setImageResource(R.drawable.follow)
            setOnClickListener { putData("on_click", "follow_click") }
        }
        root.addView(
            followView,
            FrameLayout.LayoutParams(context.dpPx(20), context.dpPx(20), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        )
        return root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        // A recycled view holder gets a new item, so each bind re-reads that item's model and also
        // emits a follow-show tracking event.
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) {
                initFollowStatus()
                putData("on_track_event", "track_follow_show")
            }
        }
        getObservable("follow_add", Boolean::class.java).subscribe {
            if (!it) updateFollowStatus(false)
        }
        // Covers data that is already present before any bind event arrives.
        initFollowStatus()
    }

    /** Shows the follow state the item's VideoModel holds. */
    fun initFollowStatus() {
        // Counts as followed only when the model says so and the user is logged in; a missing
        // model or a logged-out user keeps the badge shown.
        val followed = getData(VideoModel::class.java)?.isFollowed() == true && isLogin(account())
        followView?.visibility = if (followed) View.GONE else View.VISIBLE
    }

    /** Puts [status] into the item's author and shows it; null only refreshes the view. */
    fun updateFollowStatus(status: Boolean?) {
        if (status != null) {
            // With no model or no author, nothing is written, but the view is still refreshed from
            // the current data.
            getData(VideoModel::class.java)?.videoAuthor?.followed = status
        }
        initFollowStatus()
    }
}
