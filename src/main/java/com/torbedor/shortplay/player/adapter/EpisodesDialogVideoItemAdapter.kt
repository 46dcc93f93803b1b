/*
 * Lists episodes for the episodes dialog, each row showing a rounded cover over a blurred copy of
 * the same cover, a duration badge, a numbered title and a like count, with a marker on the
 * episode that is playing. Data comes in through setData or is appended page by page through
 * addData. currentPlaying decides which rows show the marker and is set either from outside via
 * setCurrentPlaying or by a tap, which also calls the listener and rebinds every row.
 */
package com.torbedor.shortplay.player.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qihoo360.replugin.c
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.likeCount
import com.torbedor.imageloader.ZYImageLoader
import com.torbedor.imageloader.config.RequestOptionsConfig
import com.torbedor.imageloader.util.Util
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.utils.TimeUtils
import com.torbedor.utils.extension.gone
import com.torbedor.utils.extension.visible

class EpisodesDialogVideoItemAdapter :RecyclerView.Adapter<EpisodesDialogVideoItemAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    private var mList: MutableList<VideoModel> = arrayListOf()
    val data: List<VideoModel>
        get() = mList
    /**
     * Matched against rows by collectionInfo.order, not by object identity.
     */
    private var currentPlaying: VideoModel? = null

    fun setCurrentPlaying(currentPlaying: VideoModel?) {
        this.currentPlaying = currentPlaying
    }

    fun addData(list: List<VideoModel>?){
        // Null or empty input returns early, so no empty range insertion is posted.
        if (list.isNullOrEmpty()) return
        val start = mList.size
        val count = list.size
        mList.addAll(list)
        // Only the new tail is announced; for example 10 existing rows plus 5 new ones gives start
        // 10 and count 5.
        notifyItemRangeInserted(start,count)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<VideoModel>?) {
        // Replaces the list with a mutable copy so addData can append to it later; null gives an
        // empty list.
        this.mList = list?.toMutableList() ?: arrayListOf()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val info = mList[position]
        ZYImageLoader.loadImage(holder.ivCover, info.cover, RequestOptionsConfig.RequestConfig().apply {
            //设置圆角
            roundRadius = Util.dip2px(c.getPluginContext(), 6f)
            roundedCorners = true
            //缩放尺寸
            scaleType = RequestOptionsConfig.RequestConfig.ScaleType.CENTER_CROP
        })
        // Second load of the same cover, with blur turned on, fills the background image behind
        // the rounded cover.
        ZYImageLoader.loadImage(holder.ivBg, info.cover, RequestOptionsConfig.RequestConfig().apply {
            //设置圆角
            roundRadius = Util.dip2px(c.getPluginContext(), 6f)
            roundedCorners = true
            //设置模糊
            blur = true
            //缩放尺寸
            scaleType = RequestOptionsConfig.RequestConfig.ScaleType.CENTER_CROP
        })
        // A null duration counts as 0, and such rows hide the badge with gone so it takes no
        // space.
        if ((info.duration ?: 0L) == 0L) {
            holder.tvDuration?.text = ""
            holder.tvDuration?.gone()
        } else {
            holder.tvDuration?.visible()
            // Duration is multiplied by 1000 before formatting, so 90 becomes 90000 before it is
            // passed to TimeUtils.time2String.
            holder.tvDuration?.text = TimeUtils.time2String(info.duration?.times(1000) ?: 0)
        }
        // Title is the episode number, which defaults to 1 when collectionInfo or its order is
        // null, then a full-width bar, then the description.
        holder.tvPlayName?.text = "第${info.collectionInfo?.order ?: 1}集｜${info.desc}"
        val spanStr = SpannableString(holder.tvPlayName?.text ?: "")
        val color = Color.parseColor("#66ffffff")
        // Colors only the bar separator, in white at alpha 0x66; its first index always falls in
        // the template, because the number prefix before it cannot contain that character.
        spanStr.setSpan(
                ForegroundColorSpan(color),
                spanStr.indexOf("｜"),
                spanStr.indexOf("｜") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.tvPlayName?.text = spanStr

        holder.tvLike?.text = info.likeCount
        holder.itemView.setOnClickListener {
            listener?.onItemClick(info,position)
            currentPlaying = info
            // A full rebind is needed so that the previously playing row hides its marker and the
            // tapped row shows it.
            notifyDataSetChanged()
        }

        // When currentPlaying is null and this row has no order, both sides are null and the
        // marker is shown.
        if (info.collectionInfo?.order == currentPlaying?.collectionInfo?.order){
            holder.rlPlayStatus?.visibility = View.VISIBLE
        }else{
            holder.rlPlayStatus?.visibility = View.GONE
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivCover: ImageView? = itemView.findViewById(R.id.iv_cover)
        var ivBg: ImageView? = itemView.findViewById(R.id.iv_bg)
        var tvPlayStatus:View? = itemView.findViewById(R.id.tv_play_status)
        var rlPlayStatus:View? = itemView.findViewById(R.id.rl_play_status)
        var tvDuration : TextView? = itemView.findViewById(R.id.tv_duration)
        var tvPlayName : TextView? = itemView.findViewById(R.id.tv_play_name)
        var tvLike : TextView? = itemView.findViewById(R.id.tv_like)
    }

    interface OnItemClickListener {
        fun onItemClick(item: VideoModel?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_episodes_dialog_list, parent, false)
        )
    }
}
