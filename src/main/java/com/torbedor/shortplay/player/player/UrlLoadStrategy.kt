package com.torbedor.shortplay.player.player

import androidx.viewpager2.widget.ViewPager2

/**
 * Decides which items' play urls to fetch as the pager moves.
 */
interface UrlLoadStrategy {
    fun onPageSelected(viewPager: ViewPager2?, position: Int)
}
