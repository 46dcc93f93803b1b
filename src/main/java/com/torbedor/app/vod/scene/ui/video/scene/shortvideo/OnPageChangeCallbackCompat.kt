package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Page-change callback whose [onPageSelected] with the pager runs only once the selected item's
 * view has been laid out, so the handler can look that view up.
 */
abstract class OnPageChangeCallbackCompat(private val viewPager: ViewPager2) : ViewPager2.OnPageChangeCallback() {

    abstract fun onPageSelected(position: Int, viewPager: ViewPager2)

    override fun onPageSelected(position: Int) {
        dispatchWhenLaidOut(position, MAX_WAIT_FRAMES)
    }

    private fun dispatchWhenLaidOut(position: Int, framesLeft: Int) {
        viewPager.post {
            // A newer selection replaces this one.
            if (viewPager.currentItem != position) return@post
            if (isItemLaidOut(position) || framesLeft <= 0) {
                onPageSelected(position, viewPager)
            } else {
                dispatchWhenLaidOut(position, framesLeft - 1)
            }
        }
    }

    private fun isItemLaidOut(position: Int): Boolean {
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return false
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        return manager.findViewByPosition(position) != null
    }

    companion object {
        private const val MAX_WAIT_FRAMES = 10
    }
}
