package com.torbedor.app.contentstore.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a grid of [spanCount] columns: [padding] between rows, [spacing] between columns,
 * none at the edges.
 */
class BillBoardItemDecoration(
    private val spanCount: Int,
    private val padding: Float,
    private val spacing: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = (column * spacing / spanCount).toInt()
        outRect.right = (spacing - (column + 1) * spacing / spanCount).toInt()
        outRect.top = if (position >= spanCount) padding.toInt() else 0
    }
}
