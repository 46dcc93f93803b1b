/*
 * Shows selection entries in a ViewPager2 inside a FrameLayout, using a MultiTypeAdapter that
 * starts with one registered page type. The adapter is attached to the pager, and LiveData
 * observation starts, only when bindLifecycleOwnerAndDataSource is called. After that, every list
 * the data source emits replaces the adapter items in onChanged. The registered delegates receive
 * this view. Changing curPlayOrder or uiOptions rebinds all pages.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.api.VodSelectDataSource
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data.SelectionUIOptions
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data.ShortVideoSelectionData
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data.ShortVideoSelectionPageData
import kotlin.properties.Delegates

class ShortVideoSelectionPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver, Observer<List<VodItem>?> {
    /**
     * Delegates.observable runs on every assignment, so assigning the same order again still
     * rebinds everything.
     */
    var curPlayOrder by Delegates.observable(0) { _, _, _ ->
        notifyDataSetChanged()
    }

    var uiOptions by
    Delegates.observable<SelectionUIOptions?>(null) { _, _, _ -> notifyDataSetChanged() }

    private var mAdapter = MultiTypeAdapter()
    private val mViewPager = ViewPager2(context)

    private var mLifecycleOwner: LifecycleOwner? = null
    private var mDataSource: VodSelectDataSource<*>? = null

    init {
        mViewPager.offscreenPageLimit = 1
        addView(mViewPager)

        // Only page data is registered here; callers can register further item types through
        // adapterApply.
        mAdapter.register(
            ShortVideoSelectionPageData::class.java,
            ShortVideoSelectionPageDelegate(this)
        )
    }

    private fun getLifecycle() = mLifecycleOwner?.lifecycle

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Runs the block directly on the live adapter, so any change to registrations or items takes
     * effect on the next bind.
     */
    fun adapterApply(block: MultiTypeAdapter.() -> Unit) {
        mAdapter.block()
    }

    fun bindLifecycleOwnerAndDataSource(
        lifecycleOwner: LifecycleOwner,
        dataSource: VodSelectDataSource<*>
    ) {
        // Assigned on every call, even when the owner and source are unchanged.
        mViewPager.adapter = mAdapter
        if (mLifecycleOwner != lifecycleOwner) {
            // Detaches from the previous owner before switching, so a replaced owner stops sending
            // events here.
            mLifecycleOwner?.getLifecycle()?.removeObserver(this)
            mDataSource?.dataOriginal?.removeObserver(this)

            mLifecycleOwner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(this)

            // The observer was just removed from the current source, so it must be observed again
            // under the new owner. When the source also changes, the block below subscribes
            // instead.
            if (mDataSource == dataSource) {
                dataSource.dataOriginal.observe(lifecycleOwner, this)
            }
        }

        if (mDataSource != dataSource) {
            // Stops listening to the old source so its emissions no longer overwrite the pages.
            mDataSource?.dataOriginal?.removeObserver(this)

            mDataSource = dataSource
            dataSource.dataOriginal.observe(lifecycleOwner, this)
        }
    }

    fun dataSource() = mDataSource

    /**
     * Lifecycle events are received but not acted on.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onChanged(list: List<VodItem>?) {
        // A null emission clears the pager instead of keeping stale pages.
        mAdapter.items = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Each call creates a new delegate bound to this view.
     */
    fun getItemViewDelegate(): ItemViewDelegate<ShortVideoSelectionData, *> =
        ShortVideoSelectionItemDelegate(this)

    /**
     * selection 点击回调
     */
    @JvmField
    var onSelectionItemClickListener: ((playId: String, order: Int) -> Unit)? = null

    /**
     * 对外提供设置入口
     */
    fun setOnSelectionItemClickListener(listener: ((playId: String, order: Int) -> Unit)?) {
        onSelectionItemClickListener = listener
    }

    fun viewPager() = mViewPager

}
