/*
 * Renders one page of the episode pager. Each page is itself a RecyclerView showing a five-column
 * grid of ShortVideoSelectionData cells. Pages are created here as bare RecyclerViews filling
 * their parent. Binding a page swaps that page's cell list into its own adapter, whose cells are
 * drawn by the delegate pageView provides.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.SelectionsItemDecoration
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data.ShortVideoSelectionData
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data.ShortVideoSelectionPageData
import com.torbedor.utils.Util

class ShortVideoSelectionPageDelegate(val pageView: ShortVideoSelectionPageView) :
    ItemViewDelegate<ShortVideoSelectionPageData, ShortVideoSelectionPageDelegate.ViewHolder>() {

    /**
     * Each page is a bare RecyclerView with a five-column grid and its own adapter; each page
     * gets its cells' delegate from pageView.getItemViewDelegate().
     */
    inner class ViewHolder(itemView: RecyclerView) : RecyclerView.ViewHolder(itemView) {
        val adapter: MultiTypeAdapter = MultiTypeAdapter()

        init {
            // SPAN_COUNT is passed to both the layout manager and the decoration, so the two stay
            // in agreement on five columns.
            itemView.layoutManager = GridLayoutManager(itemView.context, SPAN_COUNT)
            itemView.adapter = adapter
            itemView.addItemDecoration(SelectionsItemDecoration(SPAN_COUNT, ITEM_WIDTH_INSIDE))
            adapter.register(
                ShortVideoSelectionData::class.java,
                pageView.getItemViewDelegate()
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShortVideoSelectionPageData) {
        // The list is replaced wholesale and fully refreshed, since a recycled page holder may
        // have shown another page's cells.
        holder.adapter.items = item.list
        holder.adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(context: Context, root: ViewGroup): ViewHolder {
        return ViewHolder(RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })
    }

    companion object {
        private const val SPAN_COUNT = 5
        /**
         * Converted once, when the companion object is initialised, and shared by all page
         * decorations.
         */
        private val ITEM_WIDTH_INSIDE = Util.dipToPixel(58)
    }
}
