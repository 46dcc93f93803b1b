/*
 * Single-method callback for refreshing, handed the RefreshLayout it came from; usable as a
 * lambda.
 */
package com.torbedor.ui.smartrefresh.listener

import com.torbedor.ui.smartrefresh.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
