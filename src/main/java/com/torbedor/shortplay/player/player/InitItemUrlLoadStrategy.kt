package com.torbedor.shortplay.player.player

import androidx.viewpager2.widget.ViewPager2
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.shortplay.feed.viewmodel.AbsFeedViewModel
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment

/**
 * Url loading for a list handed in whole (a cached list, the episode player's first item): the
 * urls from the start index to the end, then back to the top; on every selection the selected
 * and the next item's urls when they are still missing. It becomes the fragment's strategy when
 * made.
 */
class InitItemUrlLoadStrategy(
    fragment: BaseFeedFragment<*>?,
    private val viewModel: AbsFeedViewModel
) : UrlLoadStrategy {

    init {
        fragment?.initUrlLoadStrategy = this
    }

    fun setItems(items: List<VideoModel>?, startIndex: Int) {
        if (items.isNullOrEmpty()) return
        val start = startIndex.coerceIn(0, items.size - 1)
        viewModel.getVideoUrl(items, start, items.size - 1, false)
        if (start > 0) {
            viewModel.getVideoUrl(items, start - 1, 0, true)
        }
    }

    override fun onPageSelected(viewPager: ViewPager2?, position: Int) {
        val items = viewModel.dataSource.value?.filterIsInstance<VideoModel>() ?: return
        val selected = viewModel.dataSource.value?.getOrNull(position) as? VideoModel ?: return
        val index = items.indexOf(selected)
        if (index < 0) return
        val end = (index + 1).coerceAtMost(items.size - 1)
        viewModel.getVideoUrl(items, index, end, false)
    }
}
