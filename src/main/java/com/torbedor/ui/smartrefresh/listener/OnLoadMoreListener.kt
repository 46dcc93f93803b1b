/*
 * Single-method callback for loading more, handed the RefreshLayout it came from; usable as a
 * lambda.
 */
package com.torbedor.ui.smartrefresh.listener

import com.torbedor.ui.smartrefresh.api.RefreshLayout

fun interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
