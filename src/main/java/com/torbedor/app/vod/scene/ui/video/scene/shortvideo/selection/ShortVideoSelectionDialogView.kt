/*
 * Builds the selection dialog's content as a vertical LinearLayout. It inflates its layout into
 * itself and keeps references to the title, status, close, collect, tab and pager children. The
 * fields are read-only from outside, so other code reads these views and wires their listeners and
 * data.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.torbedor.shortplay.feed.impl.R

class ShortVideoSelectionDialogView : LinearLayout {
    var titleContainer: View? = null
        private set
    var titleView: TextView? = null
        private set
    var statusView: TextView? = null
        private set
    var closeView: View? = null
        private set
    /**
     * 收藏
     */
    var collectView: View? = null
        private set
    /**
     * 收藏view
     */
    var collectImage: View? = null
        private set
    /**
     * 判断收藏状态
     */
    var collectStatusView: View? = null
        private set

    var pagerView: ShortVideoSelectionPageView? = null
        private set
    var tabView: TabLayout? = null
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * The one- and two-argument constructors both chain here with a null attribute set and a
     * default style of 0, so every construction path runs the same setup.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_dialog_selections)
        // Passing this as the root attaches the inflated children to this layout. The findViewById
        // lookups below depend on that and must stay after it, or every field would stay null.
        LayoutInflater.from(context).inflate(R.layout.vevod_selection_panel_dialog2, this)
        titleContainer = findViewById(R.id.title_container)

        titleView = findViewById(R.id.tv_video_name)
        statusView = findViewById(R.id.video_status)
        closeView = findViewById(R.id.close)
        collectView = findViewById(R.id.collectView)
        collectImage = findViewById(R.id.collcet)
        collectStatusView = findViewById(R.id.collectionStatus)
        tabView = findViewById(R.id.tab)
        pagerView = findViewById(R.id.selection_page_view)
    }
}
