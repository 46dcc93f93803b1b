package com.torbedor.app.contentstore.utils

import android.view.View
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each list item once when at least [reportPercent] of it is visible, and again with
 * visible = false when it leaves. An item whose view is a GridLayout reports each cell, innerPos
 * being the cell's index; any other item reports innerPos -1. Nothing is reported between
 * [onPause] and [onResume]; [onResume] reports what is visible then.
 */
class ReportAssist(
    private val recyclerView: RecyclerView,
    private val listener: ReportListener,
    private val reportPercent: Float = 0.5f
) {

    interface ReportListener {
        fun onReport(view: View, position: Int, innerPos: Int, visible: Boolean)
    }

    private var paused = false
    private val reported = LinkedHashMap<Pair<Int, Int>, View>()

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                check()
            }
        })
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
        reported.clear()
        recyclerView.post { check() }
    }

    private fun check() {
        if (paused) return
        val visible = LinkedHashMap<Pair<Int, Int>, View>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (child is GridLayout) {
                for (j in 0 until child.childCount) {
                    val cell = child.getChildAt(j)
                    if (shown(cell, child.left + cell.left, child.top + cell.top)) visible[position to j] = cell
                }
            } else if (shown(child, child.left, child.top)) {
                visible[position to -1] = child
            }
        }
        reported.filterKeys { it !in visible }.forEach { (key, view) ->
            reported.remove(key)
            listener.onReport(view, key.first, key.second, false)
        }
        visible.filterKeys { it !in reported }.forEach { (key, view) ->
            reported[key] = view
            listener.onReport(view, key.first, key.second, true)
        }
    }

    /** Whether at least [reportPercent] of the view, placed at (left, top) in the list, is inside the list. */
    private fun shown(view: View, left: Int, top: Int): Boolean {
        if (view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0) return false
        val w = minOf(left + view.width, recyclerView.width) - maxOf(left, 0)
        val h = minOf(top + view.height, recyclerView.height) - maxOf(top, 0)
        if (w <= 0 || h <= 0) return false
        return w.toFloat() * h >= reportPercent * view.width * view.height
    }
}
