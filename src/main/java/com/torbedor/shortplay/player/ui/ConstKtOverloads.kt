@file:JvmName("ConstKtOverloads")

package com.torbedor.shortplay.player.ui

import com.torbedor.base.EvaFragment

/** The click event name of the page [fragment] (as its `clickEventName()` extension). */
fun clickEventName(fragment: EvaFragment?): String = fragment.clickEventName()

/** The show event name of the page [fragment] (as its `showEventName()` extension). */
fun showEventName(fragment: EvaFragment?): String = fragment.showEventName()

/** The bottom-bar tab of the page type [pageType] (as its `getBarTab()` extension). */
fun getBarTab(pageType: String?): String = pageType.getBarTab()
