package com.torbedor.ui.smartrefresh.api

/**
 * A layout that refreshes on a pull down and loads more on a pull up; handed to the refresh and
 * load-more listeners.
 */
interface RefreshLayout
