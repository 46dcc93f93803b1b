/*
 * Shows the user's followed short-play series as a three-column grid of Media items from
 * ChaseViewModel, with pull-to-refresh and load-more. onViewCreated runs a fixed chain: it creates
 * the view model, then findView looks up the views, then initView settles `type`, then initList
 * builds the list, then initViewModel starts observing. `type` ("MAIN" or "MINE") sets the top
 * padding, the text and action of the error panel, and how null or empty data is shown. Each data
 * emission hides the loading view, ends any refresh or load-more, swaps the adapter items and
 * resumes ReportAssist. ReportAssist then reports visible items to trackGetItem for subclasses to
 * log.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.qihoo360.replugin.c
import com.torbedor.app.contentstore.utils.ReportAssist
import com.torbedor.app.contentstore.view.decoration.BillBoardItemDecoration
import com.torbedor.base.FragmentBase
import com.torbedor.base.router.ICollectProvider
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.bean.chase.Media
import com.torbedor.shortplay.player.ui.view.CircleRefreshHeader
import com.torbedor.shortplay.player.ui.view.LoadMoreFooter
import com.torbedor.shortplay.player.ui.vm.ChaseViewModel
import com.torbedor.ui.smartrefresh.SmartRefreshLayout
import com.torbedor.utils.Util
import com.torbedor.utils.extension.getDp

/**
 * Left open so subclasses can add work to onResume and give trackGetItem a body.
 */
open class ChaseFragment : FragmentBase() {

    companion object {
        const val TYPE_MAIN = "MAIN"
        private const val TYPE_MINE = "MINE"
    }

    /**
     * One adapter lives for the whole fragment; the observer replaces its whole item list on each
     * emission.
     */
    private val mAdapter = MultiTypeAdapter()

    private var rootView: View? = null
    private var refreshView: SmartRefreshLayout? = null
    private var listView: RecyclerView? = null
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var failedDescView: TextView? = null
    private var failedBtnView: TextView? = null

    /**
     * Stays MAIN until initView reads the argument; initList and the data observer both read it
     * later.
     */
    private var type: String = TYPE_MAIN

    private var viewModel: ChaseViewModel? = null

    private var mReportAssist: ReportAssist? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through c.getPluginContext() rather than the supplied inflater; attachToRoot is
        // false so the fragment machinery adds the view itself.
        rootView = LayoutInflater.from(c.getPluginContext()).inflate(R.layout.fragment_chase, container, false)
        return rootView
    }

    override fun onPause() {
        super.onPause()

        mReportAssist?.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, the first one included, so the list is fetched again each time
        // the page comes back.
        viewModel?.refresh()

        mReportAssist?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ChaseViewModel::class.java]
        findView()
        // Must run before initList, because initList hands `type` to ChaseDelegate and would
        // otherwise always pass MAIN.
        initView()
        initList()
        initViewModel()
    }

    private fun findView() {
        refreshView = rootView?.findViewById(R.id.srl_refresh)
        listView = rootView?.findViewById(R.id.rv_list)
        loadingView = rootView?.findViewById(R.id.loading_view)
        emptyView = rootView?.findViewById(R.id.emptyView)
        errorView = rootView?.findViewById(R.id.errorView)
        failedDescView = rootView?.findViewById(R.id.network_failed_desc)
        failedBtnView = rootView?.findViewById(R.id.btn_retry)
    }

    private fun initList() {
        listView?.let {
            it.layoutManager = GridLayoutManager(it.context, 3)
            mAdapter.register(
                    Media::class.java, ChaseDelegate(type, mViewTrack)
            )
            it.adapter = mAdapter
            // Gaps of 16dp and 8dp go to the decoration, whose span count of 3 matches the grid's.
            val padding = 16.getDp()
            val spacing = 8.getDp()
            it.addItemDecoration(BillBoardItemDecoration(3, padding, spacing))

            // Only visible=true reports are handled; `position` indexes straight into the view
            // model's current list, and getOrNull returns early when it is out of range.
            mReportAssist = ReportAssist(it, object : ReportAssist.ReportListener{
                override fun onReport(view: View, position: Int, innerPos: Int, visible: Boolean) {
                    if (visible) {
                        val item = viewModel?.data?.value?.getOrNull(position) ?: return
                        trackGetItem(item)
                    }
                }
            })
        }

        refreshView?.let {
            it.setRefreshHeader(CircleRefreshHeader(it.context))
            it.setRefreshFooter(LoadMoreFooter(it.context))
            it.setOnRefreshListener {
                // Reporting stops during a pull refresh and restarts in the data observer, so
                // items are reported against the new list.
                mReportAssist?.onPause()
                viewModel?.refresh()
            }
            it.setOnLoadMoreListener {
                viewModel?.loadMore()
            }
        }
    }

    /**
     * Does nothing here; ChaseMainFragment overrides it to log each item.
     */
    open fun trackGetItem(item: Media) {

    }

    private fun initView() {
        // A missing argument falls back to MINE on ChaseMineFragment, else MAIN.
        type = arguments?.getString("TYPE") ?: if (this is ChaseMineFragment) TYPE_MINE else TYPE_MAIN
        if (type == TYPE_MAIN) {
            rootView?.apply {
                // MAIN pages push content down by 44dp plus the status bar height; MINE pages keep
                // no top padding.
                val statusBarPadding = 44.getDp().toInt()
                setPadding(0, statusBarPadding + Util.getStatusBarHeight(), 0, 0)
            }
        }

        // In MAIN the error panel acts as the empty hint and its button leads to the theatre tab;
        // in other modes it is a network error with a retry.
        failedDescView?.text = if (type == TYPE_MAIN) "暂无在追剧，去剧场挑几部吧~" else "网络未连接，请检查网络设置"
        failedDescView?.setTextColor(Color.parseColor(if (type == TYPE_MAIN) "#A6FFFFFF" else "#BF333333"))
        failedBtnView?.text = if (type == TYPE_MAIN) "去剧场" else "点击重试"
        failedBtnView?.setOnClickListener {
            if (type == TYPE_MAIN) {
                ICollectProvider.insOrNull()?.toTabByName("SHORT_PLAY")
            } else {
                // Retry shows the loading view at once, and the next data emission hides it again.
                loadingView?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
                viewModel?.refresh()
            }
        }

        // Empty click listeners make these overlays clickable, so taps are consumed there instead
        // of reaching the list under them.
        loadingView?.setOnClickListener {  }
        errorView?.setOnClickListener {  }
        emptyView?.setOnClickListener {  }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModel() {
        // MAIN shows errorView for both null and empty data. MINE tells them apart: null shows
        // errorView, an empty list shows emptyView, and any items hide both.
        viewModel?.data?.observe(viewLifecycleOwner) { data ->
            if (type == TYPE_MAIN) {
                if (data.isNullOrEmpty()) {
                    errorView?.visibility = View.VISIBLE
                } else {
                    errorView?.visibility = View.GONE
                }
            } else {
                if (data == null) {
                    errorView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                } else {
                    if (data.isEmpty()) {
                        errorView?.visibility = View.GONE
                        emptyView?.visibility = View.VISIBLE
                    } else {
                        errorView?.visibility = View.GONE
                        emptyView?.visibility = View.GONE
                    }
                }
            }

            loadingView?.visibility = View.GONE

            // Both are finished on every emission because a single emission may answer either a
            // refresh or a load-more.
            refreshView?.finishRefresh()
            refreshView?.finishLoadMore()

            // A null list is shown as an empty grid.
            mAdapter.items = data ?: emptyList()
            mAdapter.notifyDataSetChanged()

            mReportAssist?.onResume()
        }

        viewModel?.canLoadMore?.observe(viewLifecycleOwner) {
            // canLoadMore false becomes setNoMoreData(true), which stops further load-more calls.
            refreshView?.setNoMoreData(!it)
        }
    }

}
