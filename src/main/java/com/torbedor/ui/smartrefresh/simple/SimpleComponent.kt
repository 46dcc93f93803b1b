package com.torbedor.ui.smartrefresh.simple

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.torbedor.ui.smartrefresh.api.RefreshFooter
import com.torbedor.ui.smartrefresh.api.RefreshHeader

/**
 * Base of the header and footer views: the view itself is what the layout shows, and a footer
 * without an end state ignores the no-more switch.
 */
open class SimpleComponent(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr), RefreshHeader, RefreshFooter {

    override fun getView(): View = this

    override fun setNoMoreData(noMoreData: Boolean) {
    }
}
