/*
 * Holds one channel's list: a RecyclerView inside a SmartRefreshLayout, fed by a MultiTypeAdapter
 * whose item types are registered through registerWithLinker. The loading and error views from
 * setStateViews are later children of this frame, so they draw over the list. setData swaps the
 * whole list, ends any refresh or load-more, hides the loading view and shows the error view only
 * for an empty list. A tap on the error view reuses the listener from setRefreshListener to load
 * again.
 */
package com.torbedor.app.contentstore.view.contentview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.ui.smartrefresh.SmartRefreshLayout
import com.torbedor.ui.smartrefresh.listener.OnLoadMoreListener
import com.torbedor.ui.smartrefresh.listener.OnRefreshListener

/**
 * One channel's list: a refresh layout around a RecyclerView, with a loading view until the first
 * data arrives and an error view when the data is empty (a tap on it refreshes).
 */
@SuppressLint("ViewConstructor")
class ContentStoreView(context: Context) : FrameLayout(context) {

    val refreshLayout = SmartRefreshLayout(context)
    val recyclerView = RecyclerView(context)
    private val adapter = MultiTypeAdapter()
    private var loadingView: View? = null
    private var errorView: View? = null
    /**
     * Kept separately because the error view's tap calls it directly.
     */
    private var refreshListener: OnRefreshListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        refreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The refresh layout is added first, so the state views added later sit above it.
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Adds the loading view (shown) and the error view (hidden). */
    fun setStateViews(loading: View, error: View) {
        loadingView = loading
        errorView = error
        // Each call adds another pair of children; earlier ones stay in the frame.
        addView(loading, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(error, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        error.visibility = GONE
        error.setOnClickListener {
            // If no refresh listener is set, the loading view then stays visible until the next
            // setData.
            error.visibility = GONE
            loading.visibility = VISIBLE
            refreshListener?.onRefresh(refreshLayout)
        }
    }

    fun setRefreshListener(l: OnRefreshListener) {
        refreshListener = l
        refreshLayout.setOnRefreshListener(l)
    }

    fun setLoadMoreListener(l: OnLoadMoreListener) {
        refreshLayout.setOnLoadMoreListener(l)
    }

    fun <T : Any> registerWithLinker(clazz: Class<T>, delegate: ItemViewDelegate<T, *>, linker: (position: Int, item: T) -> Int) {
        // MultiType calls linker for each item to pick among the delegates given to `to`, which
        // here is only delegate.
        adapter.register(clazz).to(delegate).withLinker(linker)
    }

    fun getData(): List<Any> = adapter.items

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<LocalSection>) {
        adapter.items = list
        adapter.notifyDataSetChanged()
        // Both are finished whichever one was running, so any pending indicator stops.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        loadingView?.visibility = GONE
        // A first page that comes back as [] hides loading and shows the error view; any non-empty
        // list hides it.
        errorView?.visibility = if (list.isEmpty()) VISIBLE else GONE
    }

    fun setNoMore(noMore: Boolean) {
        refreshLayout.setNoMoreData(noMore)
    }
}
