/*
 * Binds each Media item into a cover card in a multi-type list, styled for one of two pages by the
 * type passed in. The main page gets light text and one cover background, and any other value gets
 * dark text and the other background. The ViewHolder looks its four views up once at creation.
 * onBindViewHolder rewrites every view and the click listener on each bind, because holders are
 * recycled between items. A click starts playback at the last watched episode and progress, then
 * sends one of two tracking events through the supplied IViewTrack, again chosen by type.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.imageloader.ZYImageLoader
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.bean.chase.Media

import org.json.JSONObject

class ChaseDelegate(private val type: String, private val mViewTrack: IViewTrack) :
    ItemViewDelegate<Media, ChaseDelegate.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, item: Media) {
        ZYImageLoader.loadImage(holder.cover, item.collectionInfo?.collectionCover)
        // Only the exact TYPE_MAIN value gets the main-page look, and any other string falls to
        // the second style, as with the text colours below.
        holder.cover?.setBackgroundResource(if (type == ChaseFragment.TYPE_MAIN) R.drawable.shape_default_cover else R.drawable.shape_default_cover_white)
        // 展示可能没有数据
        holder.collect?.text = "全${item.collectionInfo?.videoCount}集"
        // A count of 0, or none at all, hides the label.
        holder.collect?.visibility = if ((item.collectionInfo?.videoCount ?: 0) == 0) View.GONE else View.VISIBLE
        holder.title?.text = item.collectionInfo?.collectionTitle ?: ""
        holder.title?.setTextColor(Color.parseColor( if (type == ChaseFragment.TYPE_MAIN) "#FFFFFF" else "#222222"))
        // With no watched episode recorded, the label reads episode 0 rather than being hidden.
        holder.tag?.text = "观看至${item.collectionInfo?.lastWatchedEpisodes ?: 0}集"
        holder.tag?.setTextColor(Color.parseColor( if (type == ChaseFragment.TYPE_MAIN) "#80FFFFFF" else "#80222222"))
        holder.itemView.setOnClickListener {
            // With no player provider, navigation is skipped silently, yet the tracking below
            // still runs. A missing collection code is passed as an empty string, and missing
            // progress as 0L.
            IPlayerProvider.insOrNull()?.goEpisodesPlay(item.collectionInfo?.lastWatchedEpisodes, item.collectionInfo?.collectionCode?:"",Bundle().apply {
                putInt("from_page", 1)
                putLong("feed_now_video_progress", item.collectionInfo?.watchProcess ?: 0L)
            })
            // track
            if (type == ChaseFragment.TYPE_MAIN){
                mViewTrack.doTrackEvent("click_followplay_content",JSONObject().apply {
                    putIfAbsent("bar_tab", "首页")
                    putIfAbsent("position", "短剧")
                    putIfAbsent("top_tab", "在追")
                    putIfAbsent("duanshipinheji_id", item.collectionInfo?.collectionCode)
                    putIfAbsent("duanshipinheji_name", item.collectionInfo?.collectionTitle)
                })
            } else {
                mViewTrack.doTrackEvent("click_mine_content",JSONObject().apply {
                    putIfAbsent("bar_tab", "我的")
                    putIfAbsent("position", "static_content")
                    putIfAbsent("top_tab", "在追")
                    putIfAbsent("page", "我的")
                    putIfAbsent("page_type", "mine")
                    putIfAbsent("duanshipinheji_id", item.collectionInfo?.collectionCode)
                    putIfAbsent("duanshipinheji_name", item.collectionInfo?.collectionTitle)
                })
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.shortplay_item_threen_item, parent, false))
    }

    /**
     * Each view is nullable and binding uses safe calls, so a layout without one of these ids
     * leaves that field unset.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var title:TextView? = itemView.findViewById(R.id.tv_title)
        var tag:TextView? = itemView.findViewById(R.id.tv_tag)
        var cover:ImageView? = itemView.findViewById(R.id.iv_cover)
        var collect:TextView? = itemView.findViewById(R.id.tv_collect)
    }

}
