/*
 * Spaces grid items so that the row width left over after padding and all item widths is split
 * into columnCount + 1 equal gaps. Edge columns get a full gap on their outer side and half a gap
 * inward, and middle columns get half a gap on each side.
 */
package com.torbedor.tv.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ClassifyItemDecoration(private val columnCount: Int, private val itemWidth: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columnCount
        val totalSpace = parent.width - parent.paddingLeft - parent.paddingRight - itemWidth * columnCount
        // For example, width 1000, no padding and 3 columns of 300 give totalSpace 100, gap 25 and
        // halfGap 12.5, which is truncated to 12.
        val gap = totalSpace * 1.0f / (columnCount + 1)
        val halfGap = gap / 2.0f
        if (column == 0) {
            outRect.left = gap.toInt()
            outRect.right = halfGap.toInt()
        } else if (column == columnCount - 1) {
            outRect.left = halfGap.toInt()
            outRect.right = gap.toInt()
        } else {
            outRect.left = halfGap.toInt()
            outRect.right = outRect.left
        }

        outRect.top = 0
        // Space below each item is twice the truncated gap, which is 50 px in the example above.
        outRect.bottom = 2 * gap.toInt()
    }
}
