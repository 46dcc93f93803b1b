/*
 * Builds a vertical, centred column aligned to the end of its parent for child blocks. Each value
 * that arrives on "ad_bottom_margin" becomes the column's bottom margin.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbedor.app.view.block.BlockGroup

/**
 * The column of buttons on the right (like, 追剧 ...), kept above the bottom ad by
 * "ad_bottom_margin".
 */
open class RightVLBlock : BlockGroup() {

    open fun setBottomMargin(bottomMargin: Int) {
        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = bottomMargin
            view?.requestLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        // With neither a parent nor a block context this throws instead of returning null.
        val context = parent?.context ?: context!!
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
                rightMargin = context.dpPx(8)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("ad_bottom_margin", Int::class.java).subscribe {
            setBottomMargin(it)
        }
    }
}
