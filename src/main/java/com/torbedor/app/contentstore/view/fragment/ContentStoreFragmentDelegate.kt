package com.torbedor.app.contentstore.view.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.torbedor.app.contentstore.view.block.ContentStoreBlock
import com.torbedor.app.contentstore.view.contentview.ContentStoreView
import com.torbedor.app.view.block.BlockManager

/** The work of a content store page, called from the fragment's lifecycle. */
object ContentStoreFragmentDelegate {

    /**
     * Makes the page's ContentStoreView in its style and the blocks around it. Returns an empty
     * frame: [onViewCreated] builds the blocks into it, which attaches the ContentStoreView.
     */
    fun onCreateView(context: Context, fragment: Fragment, host: IContentStoreFragment): View? {
        val style = host.customerStyle
        val rootView = ContentStoreView(context)
        style.recyclerSetter(rootView.recyclerView)
        style.refreshSetter(rootView.refreshLayout, context)
        rootView.setStateViews(style.loadingViewCreator(context), style.errorViewCreator(context))
        style.registerBlock(rootView, host.eventBlock, fragment, style, null)
        host.rootView = rootView
        val blockManager = BlockManager(fragment)
        host.blockManager = blockManager
        blockManager.putData(host)
        blockManager.addBlock(ContentStoreBlock(fragment, rootView, host.contentDataSource, host.channel, style))
        host.eventBlock(blockManager)
        return FrameLayout(context)
    }

    fun onViewCreated(fragment: Fragment, host: IContentStoreFragment) {
        host.blockManager.build(fragment.requireView() as ViewGroup)
    }

    fun onResume(host: IContentStoreFragment) {
        host.blockManager.putData("ON_VIEW_RESUME_EVENT", true)
    }

    fun onPause(host: IContentStoreFragment) {
        host.blockManager.putData("ON_VIEW_PAUSE_EVENT", true)
    }
}
