/*
 * Shows one channel of a content store inside a parent ContentTabFragment. onCreate fills the
 * IContentStoreFragment properties, and view creation, view-created, pause and resume are
 * forwarded to ContentStoreFragmentDelegate. The data source is the parent's ContentTabViewModel,
 * so every channel fragment under one parent shares that instance. newInstance stores the channel
 * in the arguments bundle that onCreate reads back.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.qihoo360.replugin.c
import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.view.contentview.ContentStoreView
import com.torbedor.app.contentstore.view.fragment.ContentStoreFragmentDelegate
import com.torbedor.app.contentstore.view.fragment.IContentStoreFragment
import com.torbedor.app.contentstore.widget.ContentUIStyle
import com.torbedor.app.view.block.BlockManager
import com.torbedor.base.FragmentBase
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.player.ui.content.ContentEventBlock
import com.torbedor.shortplay.player.ui.content.CusContentUIStyle
import com.torbedor.shortplay.player.ui.vm.ContentTabViewModel

/**
 *  承载具体的内容内容
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/contentitem")
class ContentItemFragment : FragmentBase(), IContentStoreFragment {

    /**
     * rootView and blockManager are not assigned in this class; reading either before it is set
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var rootView: ContentStoreView
    override lateinit var blockManager: BlockManager
    override lateinit var customerStyle: ContentUIStyle
    override lateinit var channel: LocalChannelItemModel
    override lateinit var eventBlock: ((BlockManager) -> Unit)
    override lateinit var contentDataSource: ContentStoreDataSource

    private lateinit var viewModel: ContentTabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws unless this fragment is nested in a ContentTabFragment. Scoping
        // ViewModelProvider to the parent, not to this fragment, is what makes the view model
        // shared across channels.
        val fragment = parentFragment as ContentTabFragment
        viewModel =
            ViewModelProvider(fragment).get(ContentTabViewModel::class.java)
        // A missing or wrongly typed channel argument falls back to a default
        // LocalChannelItemModel instead of failing.
        channel = ((arguments?.getSerializable("channel") as? LocalChannelItemModel) ?: LocalChannelItemModel())
        customerStyle = CusContentUIStyle()
        contentDataSource = viewModel
        // The lambda is only stored here. Each time it is invoked, it adds a new ContentEventBlock
        // bound to the parent's lifecycle scope and tracker.
        eventBlock = { blockManager ->
            blockManager.addBlock(
                ContentEventBlock(
                    fragment.lifecycleScope,
                    fragment.mViewTrack
                )
            )

        }
        // The fields are assigned before super.onCreate, so they are already set while the base
        // class creates the fragment.
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ContentStoreFragmentDelegate.onCreateView(c.getPluginContext(), this, this)
    }

    override fun onPause() {
        super.onPause()
        ContentStoreFragmentDelegate.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        ContentStoreFragmentDelegate.onResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ContentStoreFragmentDelegate.onViewCreated(this, this)
    }

    companion object {
        fun newInstance(
            channel: LocalChannelItemModel
        ): ContentItemFragment {
            val fragment = ContentItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("channel", channel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
