/*
 * Shows a row of episode tabs in the episodes dialog from a list of TabTop entries, each drawn by
 * its name with the selected one highlighted. setData replaces the list and redraws every row,
 * onBindViewHolder styles one row from its entry, and taps go to the listener registered through
 * setOnItemClickListener.
 */
package com.torbedor.shortplay.player.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.dialog.EpisodesListDialog
import com.torbedor.utils.extension.invisible
import com.torbedor.utils.extension.visible

class EpisodesDialogTabItemAdapter : RecyclerView.Adapter<EpisodesDialogTabItemAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var mList: List<EpisodesListDialog.TabTop> = arrayListOf()
    val data: List<EpisodesListDialog.TabTop>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<EpisodesListDialog.TabTop>?) {
        // Copies the passed list, so later changes the caller makes to its own list do not alter
        // the rows; null gives an empty list.
        this.mList = list?.toMutableList() ?: arrayListOf()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = mList[position]
        holder.tvEpisodesNum?.text = info.name
        // isSelect drives both the text's selected state and the divider, so only entries marked
        // selected show the divider.
        holder.tvEpisodesNum?.isSelected = info.isSelect
        if (info.isSelect) {
            holder.viewDivider?.visible()
        } else {
            // invisible rather than gone keeps the divider's space, so a row keeps the same height
            // whether it is selected or not.
            holder.viewDivider?.invisible()
        }
        holder.itemView.setOnClickListener {
            // Reports the bound position and tab name only; the adapter does not change isSelect
            // on a tap, so the highlight moves only after setData is given updated entries.
            listener?.onItemClick(position, info.name)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvEpisodesNum: TextView? = itemView.findViewById(R.id.tv_episodes_num)
        var viewDivider: View? = itemView.findViewById(R.id.view_divider)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.item_episodes_dialog_tab_list, parent,false))
    }
}
