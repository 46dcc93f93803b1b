/*
 * Abstract source of a title count, one title view per index and an optional indicator.
 */
package com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/** Supplies CommonNavigator's titles and optional indicator. */
abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context?, index: Int): IPagerTitleView

    /**
     * Returning null adds no indicator.
     */
    abstract fun getIndicator(context: Context?): IPagerIndicator?
}
