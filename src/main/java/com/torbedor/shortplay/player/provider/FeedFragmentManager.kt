/*
 * Holds the most recently set top feed fragment weakly, so callers can reach it without keeping it
 * from being garbage-collected.
 */
package com.torbedor.shortplay.player.provider

import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment

import java.lang.ref.WeakReference

/**
 * Feed流管理
 */
object FeedFragmentManager {

    private var weakReference: WeakReference<BaseFeedFragment<*>>? = null

    fun getTopFeedFragment(): BaseFeedFragment<*>? = weakReference?.get()

    fun setTopFeedFragment(fragment: BaseFeedFragment<*>) {
        weakReference = WeakReference(fragment)
    }
}
