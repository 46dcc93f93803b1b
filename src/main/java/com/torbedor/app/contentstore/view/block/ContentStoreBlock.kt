/*
 * Connects one channel's paged content list view to a data source, and reports which items the
 * user sees. The view's refresh and load-more listeners ask the data source for a page. The
 * results come back through LiveData observers, which put the list into the view and keep track of
 * the current page index. On each resume event the block attaches its observers and loads the
 * first page if the view is empty. A ReportAssist on the recycler view turns item visibility into
 * exposure events. The listeners and the list observer share isLoadMore and pageIndex, so each
 * listener sets isLoadMore before it asks for data.
 */
package com.torbedor.app.contentstore.view.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.contentstore.utils.ReportAssist
import com.torbedor.app.contentstore.view.contentview.ContentStoreView
import com.torbedor.app.contentstore.view.fragment.IContentStoreFragment
import com.torbedor.app.contentstore.widget.ContentUIStyle
import com.torbedor.app.view.block.Block
import com.torbedor.ui.smartrefresh.listener.OnLoadMoreListener
import com.torbedor.ui.smartrefresh.listener.OnRefreshListener

class ContentStoreBlock(
    private val owner: LifecycleOwner,
    private val contentStoreView: ContentStoreView,
    private val contentDataSource: ContentStoreDataSource,
    private val channelItemModel: LocalChannelItemModel,
    private val customerStyle: ContentUIStyle = ContentUIStyle()
) : Block() {

    private val pageIndexStart = contentDataSource.getPageIndexStart()
    private var isLoadMore = false
    /**
     * Holds the last page known to be loaded. For example, if pageIndexStart is 1, load-more asks
     * for page 2, and pageIndex becomes 2 only when the posted list is longer than the one shown.
     */
    private var pageIndex = pageIndexStart
    private val liveData = contentDataSource.getPageListLiveData(channelItemModel.key)
    /**
     * This can be null, and it is read with a safe call, so the view only shows a no-more state
     * when the data source gives this LiveData.
     */
    private val noMoreDataLiveData = contentDataSource.getNoMoreDataListLiveData(channelItemModel.key)

    private var mReportAssist: ReportAssist? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        // After the first load, these listeners are the only way to ask for a refresh or another
        // page.
        contentStoreView.setRefreshListener(onRefreshListener)
        contentStoreView.setLoadMoreListener(onLoadMoreListener)
        return contentStoreView
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        putData(this)

        // On every resume this marks the page as exposed, resumes reporting and makes sure the
        // observers are attached. It loads the first page only when the view shows nothing.
        getObservable("ON_VIEW_RESUME_EVENT", Boolean::class.java).subscribe {
            putData("ON_EXPOSURE_PAGE", channelItemModel)
            mReportAssist?.onResume()
            // Observing again with the same observer and owner does nothing.
            liveData.observe(owner, observer)
            noMoreDataLiveData?.observe(owner, noMoreDataObserver)
            if (contentStoreView.getData().isEmpty()) {
                // Clearing the flag makes the observer treat the result as a fresh load, so it
                // resets pageIndex.
                isLoadMore = false
                contentDataSource.loadPageData(channelItemModel, pageIndexStart)
            }
        }

        getObservable("ON_VIEW_PAUSE_EVENT", Boolean::class.java).subscribe {
            mReportAssist?.onPause()
        }

        // Built after the subscriptions above, so any resume or pause event that arrives before
        // this line finds null and skips reporting.
        mReportAssist = ReportAssist(contentStoreView.recyclerView, object : ReportAssist.ReportListener {
            override fun onReport(view: View, position: Int, innerPos: Int, visible: Boolean) {
                if (visible) {
                    val sectionData = contentStoreView.getData().getOrNull(position) as? LocalSection
                    val localShortPlayList = sectionData?.shortPlayerList
                    val localBannerList = sectionData?.bannerList
                    // A section that has short plays reports one short play. Otherwise a section
                    // with banners reports the banner at innerPos and stores that index in its
                    // extraMap. Banners need innerPos >= 0, while short plays map -1 to the first
                    // item.
                    if (localShortPlayList.isNullOrEmpty()) {
                        if (localBannerList.isNullOrEmpty().not() && innerPos >= 0) {
                            val sectionBanner = contentStoreView.getData().getOrNull(position) as? LocalSection ?: return
                            sectionBanner.extraMap["KEY_BANNER_POSITION_REPORT"] = innerPos
                            val liveBannerData = sectionBanner.bannerList.getOrNull(innerPos) ?: return
                            putData("ON_EXPOSURE_ITEM_BANNER", liveBannerData)
                            getData(IContentStoreFragment::class.java)?.exposureBanner(liveBannerData)
                        }
                    } else {
                        // An innerPos past the end of the list gives null and returns without
                        // reporting.
                        val localShortPlay = localShortPlayList.getOrNull(if (innerPos == -1) 0 else innerPos) ?: return
                        putData("ON_EXPOSURE_ITEM", localShortPlay)
                        getData(IContentStoreFragment::class.java)?.exposureShortPlay(localShortPlay)
                    }
                }
            }
        }, reportPercent = customerStyle.reportPercent)
    }

    private val observer = Observer<List<LocalSection>> {
        // isLoadMore tells a load-more result apart from a first load or a refresh. Only a longer
        // list brings a new page: a failed load-more posts the list already shown.
        if (isLoadMore) {
            if (it.size > contentStoreView.getData().size) pageIndex++
            contentStoreView.setData(it)
        } else {
            // A fresh result resets the page count and resumes the reporting that a refresh
            // paused.
            pageIndex = pageIndexStart
            contentStoreView.setData(it)
            mReportAssist?.onResume()
        }
    }
    private val noMoreDataObserver = Observer<Boolean> {
        contentStoreView.setNoMore(it)
    }

    private val onRefreshListener = OnRefreshListener {
        isLoadMore = false
        pageIndex = pageIndexStart
        contentDataSource.loadPageData(channelItemModel, pageIndex)
        // Reporting stays paused until the observer gets the refreshed list and calls onResume.
        mReportAssist?.onPause()
    }

    private val onLoadMoreListener = OnLoadMoreListener {
        isLoadMore = true
        // pageIndex is not advanced here; the observer does that only if the list grows, so a
        // failed load-more asks for the same page next time.
        contentDataSource.loadPageData(channelItemModel, pageIndex + 1)
    }

}
