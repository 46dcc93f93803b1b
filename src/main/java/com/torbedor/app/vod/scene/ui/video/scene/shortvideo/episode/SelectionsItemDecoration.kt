package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads fixed-width cells of a [spanCount]-column grid evenly over the row: the free width is
 * split into equal gaps between the cells and at both edges.
 */
class SelectionsItemDecoration(private val spanCount: Int, private val itemWidth: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val rowWidth = parent.width - parent.paddingLeft - parent.paddingRight
        val cellWidth = rowWidth / spanCount
        val free = rowWidth - itemWidth * spanCount
        if (free <= 0) return
        val gap = free / (spanCount + 1)
        val column = position % spanCount
        // The cell's left edge sits at gap * (column + 1) + itemWidth * column inside the row.
        val left = gap * (column + 1) + itemWidth * column - cellWidth * column
        outRect.left = left
        outRect.right = cellWidth - itemWidth - left
        outRect.bottom = gap / 2
    }
}
