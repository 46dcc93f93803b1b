/*
 * Sets up the adapter for a user's video list. It keeps a list exposed read-only through data, a
 * currentPlaying value set from outside, and a listener that receives the tapped VideoModel. Row
 * views are plain View instances created in code, so the holders carry no child views.
 * getItemCount reports the size of mList, which starts empty.
 */
package com.torbedor.shortplay.player.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torbedor.app.vod.scene.data.model.VideoModel

class UserVideoItemAdapter : RecyclerView.Adapter<UserVideoItemAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    private var mList: List<VideoModel> = arrayListOf()
    val data: List<VideoModel>
        get() = mList

    private var currentPlaying: VideoModel? = null

    fun setCurrentPlaying(currentPlaying: VideoModel?) {
        this.currentPlaying = currentPlaying
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<VideoModel>?) {

    }
    fun addData(list: List<VideoModel>?) {

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    interface OnItemClickListener {
        fun onItemClick(item: VideoModel?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                View(parent.context)
        )
    }
}
