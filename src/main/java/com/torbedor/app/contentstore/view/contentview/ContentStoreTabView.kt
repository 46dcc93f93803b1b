package com.torbedor.app.contentstore.view.contentview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.datasource.ContentStoreNavDataSource
import com.torbedor.app.contentstore.widget.ContentUIStyle
import com.torbedor.app.view.block.BlockManager
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The content store: a tab bar ([tab]) over a pager with one page fragment per channel. Once bound
 * it loads the channel list and rebuilds tabs and pages for every list that arrives.
 */
class ContentStoreTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val view: View?
        get() = this
    val tab: View? = FrameLayout(context)
    val viewPager2: ViewPager2? = ViewPager2(context)

    private var eventBlock: BlockManager.() -> Unit = {}
    private var style = ContentUIStyle()
    private var nav: ContentStoreNavDataSource? = null
    private var navigator: CommonNavigator? = null

    init {
        orientation = VERTICAL
        addView(tab, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // The titles show the selection only as built, so they are built again on every page change.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                navigator?.notifyDataSetChanged()
                navigator?.onPageSelected(position)
            }
        })
    }

    /** What every page adds to its blocks. */
    fun setEventBlock(block: BlockManager.() -> Unit) {
        eventBlock = block
    }

    fun setUIStyle(style: ContentUIStyle) {
        this.style = style
    }

    fun bindLifecycleOwnerAndDataSource(
        owner: LifecycleOwner,
        fm: FragmentManager,
        lifecycle: Lifecycle,
        nav: ContentStoreNavDataSource,
        data: ContentStoreDataSource
    ) {
        this.nav = nav
        nav.getChannelListLiveData().observe(owner) { tabs ->
            viewPager2?.adapter = object : FragmentStateAdapter(fm, lifecycle) {
                override fun getItemCount(): Int = tabs.size

                override fun createFragment(position: Int): Fragment =
                    style.createItemFragment(tabs[position], style, data, eventBlock)
            }
            val created = style.navigatorCreator(context, tabs, viewPager2)
            navigator = created
            (tab as FrameLayout).removeAllViews()
            tab.addView(created, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        nav.loadTabData()
    }

    /** Loads the channel list again. */
    fun refreshTabData() {
        nav?.loadTabData()
    }
}
