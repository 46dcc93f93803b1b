/*
 * Customizes the content store's look for the short-play feed by overriding the lambdas and the
 * fragment factory that ContentUIStyle exposes. The navigator lambda builds a CommonNavigator
 * whose title views read and drive the ViewPager2 passed in. The block lambda binds every
 * LocalSection to one item block type. The recycler, loading and error lambdas set spacing,
 * decoration and layouts. Each channel page becomes a ContentItemFragment.
 */
package com.torbedor.shortplay.player.ui.content

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.qihoo360.replugin.c
import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.contentstore.view.contentview.ContentStoreView
import com.torbedor.app.contentstore.view.decoration.BillBoardItemDecoration
import com.torbedor.app.contentstore.view.delegate.threen.ThreeNImplBinder
import com.torbedor.app.contentstore.view.fragment.IContentStoreFragment
import com.torbedor.app.contentstore.widget.ContentErrorView
import com.torbedor.app.contentstore.widget.ContentLoadingView
import com.torbedor.app.contentstore.widget.ContentUIStyle
import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.ContentItemFragment
import com.torbedor.ui.smartrefresh.SmartRefreshLayout
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torbedor.utils.extension.getDp

class CusContentUIStyle : ContentUIStyle() {

    /**
     * Delegates to getNavigator so the tab list and the pager reach the adapter through the
     * closure.
     */
    override val navigatorCreator: (Context, List<LocalChannelItemModel>, ViewPager2?) -> CommonNavigator = {context, tabs, viewpager ->

        getNavigator(context, tabs, viewpager)
    }

    /**
     * The linker lambda returns 0 for every item, so all LocalSection entries go to the single
     * ThreeNImplBinder, which creates one CusThreeNInnerItemBlock per item.
     */
    override val registerBlock: (contentStoreView: ContentStoreView,  eventBlock: (BlockManager) -> Unit, ownerLifeCycle: LifecycleOwner, customerStyle: ContentUIStyle, extra: Any?) -> Unit = { contentStoreView, eventBlock, ownerLifeCycle, customerStyle, extra ->

        contentStoreView.registerWithLinker(
            LocalSection::class.java,
            ThreeNImplBinder(eventBlock) { CusThreeNInnerItemBlock() }
        ) { index, item ->
            0
        }
    }

    /**
     * The list is inset 16dp left and right, 8dp at the top and 16dp at the bottom. Because
     * clipToPadding is false, items still draw while they scroll through that padding.
     */
    override val recyclerSetter: (RecyclerView) -> Unit = {
        val threeNULMargin = getDp(16f).toInt()
        it.setPadding(threeNULMargin,getDp(8f).toInt(),threeNULMargin,getDp(16f).toInt())
        it.clipToPadding = false
        it.addItemDecoration(BillBoardItemDecoration(1, getDp(16f), 0f))
    }

    override val refreshSetter: (SmartRefreshLayout, Context) -> Unit = { refreshLayout, context ->

    }

    override val loadingViewCreator: (Context) -> ContentLoadingView = { context ->
        ContentLoadingView(context, layoutRes = R.layout.shortplay_layout_loading )
    }
    override val errorViewCreator: (Context) -> ContentErrorView = { context ->
        ContentErrorView(context, layoutRes = R.layout.shortplay_layout_error)
    }

    /**
     * 获取标题导航栏
     * @param context Context
     * @return CommonNavigator
     */
    private fun getNavigator(context: Context, tabs:List<LocalChannelItemModel>, viewpager: ViewPager2?): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.isReselectWhenLayout = false
        // MagicIndicator scrolls the selected title toward a point 65% across the navigator's
        // width.
        navigator.setScrollPivotX(0.65f)

        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // The selected state is taken once, when the view is built, by comparing the
                // pager's current item with index. With a null pager no tab starts selected. The
                // view gets its context from c.getPluginContext() rather than from the adapter's
                // context argument.
                val tabView = ContentTabItemView(c.getPluginContext(),tabName = tabs[index].title, isSelect = viewpager?.currentItem == index)
                if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") {
                    // With 5 tabs, tab 0 gets 16dp on the left and 8dp on the right. Tabs 1 to 3
                    // get 0dp on the left and 8dp on the right. Tab 4 gets 16dp on the right, so
                    // the row has even 16dp outer edges.
                    tabView.setPadding(if (index == 0) getDp(16f).toInt() else getDp(0f).toInt(), getDp(0f).toInt(),
                        if (index == tabs.size - 1) getDp(16f).toInt() else getDp(8f).toInt(), getDp(0f).toInt())
                } else {
                    tabView.setPadding(if (index == 0) getDp(16f).toInt() else getDp(0f).toInt(), getDp(0f).toInt(),
                        getDp(12f).toInt(), getDp(0f).toInt())
                }
                tabView.setOnClickListener {
                    // Tapping the current tab does nothing, and with a null pager the tap is
                    // ignored. Other tabs jump straight to their page without a smooth scroll.
                    if (viewpager?.currentItem != index) {
                        viewpager?.setCurrentItem(index, false)
                    }
                }
                return tabView
            }

            // Returning null means no indicator is drawn under the titles.
            override fun getIndicator(context: Context?): Nothing? {

                return null
            }
        }

        return navigator

    }

    override fun <T> createItemFragment(
        channel: LocalChannelItemModel,
        customerStyle: ContentUIStyle,
        contentDataSource: ContentStoreDataSource,
        eventBlock: (BlockManager) -> Unit
    ): T where T : Fragment, T : IContentStoreFragment {
        // The cast to T is unchecked, so callers must ask for a T that ContentItemFragment
        // satisfies, or a ClassCastException follows where the result is used.
        return ContentItemFragment.newInstance(channel) as T
    }
}
