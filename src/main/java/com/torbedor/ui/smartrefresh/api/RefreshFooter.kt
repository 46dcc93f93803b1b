package com.torbedor.ui.smartrefresh.api

import android.view.View

/** The part shown below the content while it is pulled up and while more is loading. */
interface RefreshFooter {
    fun getView(): View

    /** Switches between the loading state and the end state shown once nothing more can load. */
    fun setNoMoreData(noMoreData: Boolean)
}
