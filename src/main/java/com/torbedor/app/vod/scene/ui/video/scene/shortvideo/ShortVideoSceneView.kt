package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.app.view.block.Block
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.ui.widgets.load.LoadMoreAble
import com.torbedor.app.vod.scene.ui.widgets.load.RefreshAble
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.ui.smartrefresh.SmartRefreshLayout

/**
 * The full-screen feed: the pager ([ShortVideoPageView]) inside a pull-to-refresh layout, plus a
 * loading spinner for an empty list and an error view for a first load that failed. Pull-down refreshes; pull-up, or the pager coming within two
 * pages of the end, loads more.
 */
class ShortVideoSceneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mPageView: ShortVideoPageView = ShortVideoPageView(context)

    val smartRefreshLayout: SmartRefreshLayout? = SmartRefreshLayout(context)

    private val loadingView: ProgressBar = ProgressBar(context)

    /** Shown when a refresh fails with nothing to show; its retry text refreshes again. */
    private val errorView = LinearLayout(context).apply {
        id = R.id.errorView
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        addView(TextView(context).apply {
            id = R.id.network_failed_desc
            setTextColor(Color.WHITE)
            setText(R.string.network_load_failed)
        })
        addView(TextView(context).apply {
            id = R.id.network_failed_icon
            setTextColor(Color.WHITE)
            setText(R.string.network_load_failed_retry)
            setOnClickListener {
                (parent as View).visibility = View.GONE
                refreshListener?.onRefresh()
            }
        })
    }

    private var refreshListener: RefreshAble.OnRefreshListener? = null
    private var loadMoreListener: LoadMoreAble.OnLoadMoreListener? = null
    private var loadMoreEnabled = true
    private var refreshing = false

    /** Item count at which the last ahead-of-the-end load was asked for; one ask per list size. */
    private var preloadRequestedAt = -1

    val blockManager: BlockManager?
        get() = pageView().blockManager

    init {
        smartRefreshLayout?.addView(
            mPageView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        addView(smartRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView.visibility = View.GONE
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        smartRefreshLayout?.setOnRefreshListener {
            refreshing = true
            refreshListener?.onRefresh()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            loadMoreListener?.onLoadMore(false)
        }
        mPageView.viewPager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                preloadIfNearEnd(position)
            }
        })
    }

    fun pageView(): ShortVideoPageView = mPageView

    fun addBlock(block: Block) {
        blockManager?.addBlock(block)
    }

    fun setOnRefreshListener(l: RefreshAble.OnRefreshListener?) {
        refreshListener = l
    }

    fun setOnLoadMoreListener(l: LoadMoreAble.OnLoadMoreListener?) {
        loadMoreListener = l
    }

    fun setRefreshEnabled(enabled: Boolean) {
        smartRefreshLayout?.setEnableRefresh(enabled)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
        smartRefreshLayout?.setEnableLoadMore(enabled)
    }

    fun showLoadingMore() {
        loadingView.visibility = View.VISIBLE
    }

    /**
     * Ends the loading state of a refresh or a load-more. On success the no-more state follows
     * [hasMore], unless the feed has turned load-more off.
     */
    fun finishLoad(success: Boolean, isRefresh: Boolean, hasMore: Boolean) {
        loadingView.visibility = View.GONE
        if (isRefresh) {
            refreshing = false
            smartRefreshLayout?.finishRefresh()
        } else {
            smartRefreshLayout?.finishLoadMore(success)
        }
        if (success && loadMoreEnabled) {
            smartRefreshLayout?.setNoMoreData(!hasMore)
        }
        errorView.visibility =
            if (!success && isRefresh && mPageView.getAdapter().itemCount == 0) View.VISIBLE else View.GONE
    }

    fun dismissRefreshing() {
        refreshing = false
        smartRefreshLayout?.finishRefresh()
    }

    fun isRefreshing(): Boolean = refreshing

    private fun preloadIfNearEnd(position: Int) {
        val itemCount = mPageView.getAdapter().itemCount
        if (!loadMoreEnabled || smartRefreshLayout?.noMoreData == true || itemCount == 0) return
        if (itemCount - 1 - position > PRELOAD_DISTANCE) return
        if (preloadRequestedAt == itemCount) return
        preloadRequestedAt = itemCount
        loadMoreListener?.onLoadMore(true)
    }

    companion object {
        private const val PRELOAD_DISTANCE = 2
    }
}
