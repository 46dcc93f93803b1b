/*
 * A pager tab title whose look is fixed by isSelect when the view is built.
 */
package com.torbedor.shortplay.player.ui.content

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** One tab title of the content store; the selected tab is bold and in the selection colour. */
@SuppressLint("ViewConstructor")
class ContentTabItemView(context: Context, tabName: String?, isSelect: Boolean) :
    AppCompatTextView(context), IPagerTitleView {
    /**
     * Nothing here restyles the view later, so a change of selection needs a new view.
     */
    init {
        text = tabName
        gravity = Gravity.CENTER
        textSize = 16f
        if (isSelect) {
            typeface = Typeface.DEFAULT_BOLD
            // The selected colour comes from a resource; the unselected grey is a literal.
            setTextColor(context.resources.getColor(com.torbedor.eva.resource.R.color.content_store_tab_select_color, null))
        } else {
            typeface = Typeface.DEFAULT
            setTextColor(Color.parseColor("#999999"))
        }
    }
}
