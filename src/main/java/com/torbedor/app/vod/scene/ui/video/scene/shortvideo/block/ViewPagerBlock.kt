package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.app.view.block.Block
import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.feed.impl.R

/**
 * The page's pager as a block; it gives access to the block manager of the current item.
 */
class ViewPagerBlock(private val viewPager: ViewPager2) : Block() {

    /** The block manager tagged on the current item's view, or null before it is laid out. */
    val currentChildManager: BlockManager?
        get() {
            val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return null
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return null
            val itemView = manager.findViewByPosition(viewPager.currentItem) ?: return null
            return itemView.getTag(R.id.light_fragmentManager) as? BlockManager
        }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        (viewPager.parent as? ViewGroup)?.removeView(viewPager)
        viewPager.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return viewPager
    }
}
