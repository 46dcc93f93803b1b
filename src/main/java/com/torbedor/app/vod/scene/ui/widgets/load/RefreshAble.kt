package com.torbedor.app.vod.scene.ui.widgets.load

/** A view that can be pulled down to refresh. */
interface RefreshAble {

    fun interface OnRefreshListener {
        fun onRefresh()
    }
}
