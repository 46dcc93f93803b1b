package com.torbedor.app.vod.scene.ui.widgets.load

/** A view that can load more items at its end. */
interface LoadMoreAble {

    fun interface OnLoadMoreListener {
        /** isPreLoad: started ahead of the end rather than by the user's pull. */
        fun onLoadMore(isPreLoad: Boolean)
    }
}
