package com.torbedor.shortplay.player.ui.view

import android.content.Context

/** Load-more footer of the episode-list sheet: loader while loading, "no more" at the end. */
class EpisodesLoadMoreFooter(context: Context) : LoadMoreFooter(context)
