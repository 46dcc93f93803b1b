/*
 * Gives video items a full-size FrameLayout holder in a multi-type list. Binding passes the
 * holder's layout position and the item to bind, which hands the item on to addFeedADView.
 */
package com.torbedor.shortplay.player.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.torbedor.app.vod.scene.data.model.VideoModel

class ShortVideoAdDelegate : ItemViewDelegate<VideoModel, ShortVideoAdDelegate.ViewFeedHolder>() {

    inner class ViewFeedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var frameLayout: FrameLayout = itemView as FrameLayout

        init {
            // The FrameLayout is created in code without layout params, so this makes each row
            // fill the RecyclerView in both width and height.
            frameLayout.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }

        private fun removeADViewIfNeed() {
            // Looks up a child tagged ad_feed_video_view and returns without changes when there is
            // none.
            val feedVideoView = frameLayout.findViewWithTag<View>("ad_feed_video_view")
                ?: return
            frameLayout.removeView(feedVideoView)
        }

        fun bind(position: Int, videoItem: VideoModel) {
            addFeedADView(videoItem)
        }

        private fun addFeedADView(videoItem: VideoModel) {
        }
    }
    override fun onBindViewHolder(holder: ViewFeedHolder, item: VideoModel) {
        holder.bind(holder.layoutPosition, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewFeedHolder {
        return ViewFeedHolder(FrameLayout(parent.context))
    }
}
