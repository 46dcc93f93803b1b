/*
 * Hosts a mid-feed ad's existing view in one full-size FrameLayout per pager page. The same ad
 * view object is moved into whichever holder binds it.
 */
package com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.torbedor.base.bean.AdMiddleFeedData

/**
 * A full-screen pager page showing a mid-feed ad's view. Its showing state goes to
 * [AdMiddleFeedViewModel.adShowState]: (true, ad) when the page is attached, (false, ad) when it
 * is detached.
 */
class AdMiddleFeedItemDelegate(private val viewModel: AdMiddleFeedViewModel) :
    ItemViewDelegate<AdMiddleFeedData, AdMiddleFeedItemDelegate.ViewHolder>() {

    class ViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
        /**
         * Kept at bind time because the window callbacks get only the holder, and they need to
         * know which ad to report.
         */
        var item: AdMiddleFeedData? = null
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val container = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
            )
        }
        return ViewHolder(container)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AdMiddleFeedData) {
        holder.item = item
        val adView = item.adView
        // The ad is already in this container, so a rebind leaves it in place instead of removing
        // and re-adding it.
        if (adView.parent === holder.container) return
        // Clear any earlier ad from this holder, then take the ad view off its old parent. addView
        // throws when the view still has one.
        holder.container.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        holder.container.addView(
            adView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A holder attached before any bind reports nothing.
        holder.item?.let { viewModel.adShowState.value = Pair(true, it) }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Reports the ad last bound to this holder, which may already have been moved to another
        // container.
        holder.item?.let { viewModel.adShowState.value = Pair(false, it) }
    }
}
