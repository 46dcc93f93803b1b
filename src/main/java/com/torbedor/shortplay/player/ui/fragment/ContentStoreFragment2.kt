/*
 * Wraps a prebuilt view and a BlockManager in a fragment. onCreateView returns the supplied view
 * instead of inflating one, and pause and resume are passed to the block manager as boolean data
 * entries.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torbedor.app.view.block.BlockManager
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route

@Route(path = "/player/contentStore2")
@Module("pluginwebdiff_feed_sukan_eva")
class ContentStoreFragment2() : Fragment() {
    companion object {
        fun newInstance(view: View, blockManager: BlockManager, bundle: Bundle? = null): ContentStoreFragment2 {
            // Goes through the secondary constructor and sets the arguments to the given bundle,
            // which may be null.
            val fragment = ContentStoreFragment2(view, blockManager)
            fragment.arguments = bundle
            return fragment

        }
    }

    private var view: View? = null
    private var blockManager: BlockManager? = null

    constructor(
        view: View? = null,
        blockManager: BlockManager? = null
    ) : this() {
        this.view = view
        this.blockManager = blockManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when the fragment was made through the no-argument constructor, leaving it
        // with no view.
        return view
    }

    override fun onPause() {
        super.onPause()
        // Because blockManager is nullable, the event is dropped when no manager was supplied.
        blockManager?.putData("ON_VIEW_PAUSE_EVENT", true)
    }

    override fun onResume() {
        super.onResume()
        blockManager?.putData("ON_VIEW_RESUME_EVENT", true)
    }
}
