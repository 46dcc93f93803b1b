@file:JvmName("ConstKtOverloads")

package com.torbedor.shortplay.player.ui

import com.torbedor.base.EvaFragment

/** The click event name of the page [f] (as its `clickEventName()` extension). */
fun clickEventName(f: EvaFragment?): String = f.clickEventName()

/** The show event name of the page [f] (as its `showEventName()` extension). */
fun showEventName(f: EvaFragment?): String = f.showEventName()

/** The bottom-bar tab of the page type [s] (as its `getBarTab()` extension). */
fun getBarTab(s: String?): String = s.getBarTab()
