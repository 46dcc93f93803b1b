/*
 * Carries a page's state between ContentStoreFragmentDelegate calls: onCreateView reads
 * customerStyle, eventBlock, contentDataSource and channel and sets rootView and blockManager.
 */
package com.torbedor.app.contentstore.view.fragment

import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.model.local.LocalBanner
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalShortPlay
import com.torbedor.app.contentstore.view.contentview.ContentStoreView
import com.torbedor.app.contentstore.widget.ContentUIStyle
import com.torbedor.app.view.block.BlockManager

/** A channel page of the content store; ContentStoreFragmentDelegate fills its view and blocks. */
interface IContentStoreFragment {
    /**
     * Set in onCreateView and kept for the page's later calls.
     */
    var rootView: ContentStoreView
    var blockManager: BlockManager
    var customerStyle: ContentUIStyle
    var channel: LocalChannelItemModel
    var eventBlock: (BlockManager) -> Unit
    var contentDataSource: ContentStoreDataSource

    /**
     * Does nothing by default, so a page overrides only the exposures it reports.
     */
    fun exposureBanner(banner: LocalBanner) {}

    fun exposureShortPlay(shortPlay: LocalShortPlay) {}
}
