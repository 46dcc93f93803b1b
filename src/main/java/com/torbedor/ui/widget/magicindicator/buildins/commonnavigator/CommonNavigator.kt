package com.torbedor.ui.widget.magicindicator.buildins.commonnavigator

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * A horizontally scrolling tab bar: one view per title from the adapter, in a row, with the
 * adapter's indicator (if any) over them. The selected title is scrolled to scrollPivotX of the
 * width (0.5 = centred); with isReselectWhenLayout it is scrolled there again after every layout.
 */
@SuppressLint("ViewConstructor")
class CommonNavigator(context: Context) : FrameLayout(context) {
    var isReselectWhenLayout = true
    private var scrollPivotX = 0.5f
    private var selectedIndex = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val scrollView = HorizontalScrollView(context)
    private val titleContainer = LinearLayout(context)
    private val indicatorContainer = FrameLayout(context)

    init {
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        titleContainer.orientation = LinearLayout.HORIZONTAL
        val content = FrameLayout(context)
        content.addView(titleContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        content.addView(indicatorContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scrollView.addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setScrollPivotX(pivot: Float) {
        scrollPivotX = pivot
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    fun notifyDataSetChanged() {
        titleContainer.removeAllViews()
        indicatorContainer.removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            if (title is View) {
                titleContainer.addView(
                    title,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }
        }
        val indicator = adapter.getIndicator(context)
        if (indicator is View) {
            indicatorContainer.addView(indicator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /** Marks the title at index as selected and scrolls it to the pivot. */
    fun onPageSelected(index: Int) {
        selectedIndex = index
        scrollToSelected(true)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isReselectWhenLayout) {
            scrollToSelected(false)
        }
    }

    private fun scrollToSelected(smooth: Boolean) {
        val title = titleContainer.getChildAt(selectedIndex) ?: return
        val x = (title.left + title.width / 2f - scrollView.width * scrollPivotX).toInt()
        if (smooth) {
            scrollView.smoothScrollTo(x, 0)
        } else {
            scrollView.scrollTo(x, 0)
        }
    }
}
