package com.torbedor.ui.smartrefresh.api

import android.view.View

/** The part shown above the content while it is pulled down and while it refreshes. */
interface RefreshHeader {
    fun getView(): View
}
