/*
 * Lays out a grid that follows an unspaced header at adapter position 0. Leftover row width is
 * split into side offsets, and a fixed vertical gap goes below each item.
 */
package com.torbedor.tv.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torbedor.utils.Util

class IntroduceItemDecoration(private val columnCount: Int, private val itemWidth: Int) : RecyclerView.ItemDecoration() {
    /**
     * Computed once, when the decoration is built.
     */
    private val verSpace = Util.dipToPixel(24)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The header gets no offsets, and later positions are shifted by one so that the first
        // item after it falls in column 0.
        if (position == 0) {
            return
        }
        val column = (position - 1) % columnCount
        val totalSpace = parent.width - parent.paddingLeft - parent.paddingRight - itemWidth * columnCount
        // Half of one of the columnCount + 1 shares; for example, width 1000 and 3 columns of 300
        // give 100 / 4 / 2 = 12.5, which is truncated to 12. Edge columns set only their inward
        // side.
        val spacing = totalSpace * 1.0f / (columnCount + 1) / 2.0f

        if (column == 0) {
            outRect.right = spacing.toInt()
        } else if (column == columnCount - 1) {
            outRect.left = spacing.toInt()
        } else {
            outRect.left = spacing.toInt()
            outRect.right = outRect.left
        }
        outRect.bottom = verSpace
    }
}
