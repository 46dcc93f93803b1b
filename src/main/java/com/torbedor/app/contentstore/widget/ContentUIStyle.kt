package com.torbedor.app.contentstore.widget

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.view.contentview.ContentStoreView
import com.torbedor.app.contentstore.view.fragment.IContentStoreFragment
import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.ui.smartrefresh.SmartRefreshLayout
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * How a content store looks: its tab bar, the item types of its lists, list and refresh setup,
 * loading and error views, and the page fragment of a channel. A subclass overrides what it needs.
 */
open class ContentUIStyle {

    open val navigatorCreator: (Context, List<LocalChannelItemModel>, ViewPager2?) -> CommonNavigator =
        { context, _, _ -> CommonNavigator(context) }

    /** Registers the list's item types on the view. */
    open val registerBlock: (contentStoreView: ContentStoreView, eventBlock: (BlockManager) -> Unit, ownerLifeCycle: LifecycleOwner, customerStyle: ContentUIStyle, extra: Any?) -> Unit =
        { _, _, _, _, _ -> }

    open val recyclerSetter: (RecyclerView) -> Unit = {}

    open val refreshSetter: (SmartRefreshLayout, Context) -> Unit = { _, _ -> }

    open val loadingViewCreator: (Context) -> ContentLoadingView =
        { ContentLoadingView(it, layoutRes = R.layout.shortplay_layout_loading) }

    open val errorViewCreator: (Context) -> ContentErrorView =
        { ContentErrorView(it, layoutRes = R.layout.shortplay_layout_error) }

    /** Share of an item that must be on screen for its exposure to count. */
    val reportPercent: Float = 0.5f

    open fun <T> createItemFragment(
        channel: LocalChannelItemModel,
        customerStyle: ContentUIStyle,
        contentDataSource: ContentStoreDataSource,
        eventBlock: (BlockManager) -> Unit
    ): T where T : Fragment, T : IContentStoreFragment {
        throw UnsupportedOperationException("a style must make its page fragment")
    }
}
