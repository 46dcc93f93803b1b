/*
 * Process-wide record of which window types are open, kept in insertion order with no duplicates.
 */
package com.torbedor.shortplay.player.player.controller

import com.torbedor.base.bean.VideoWindowType

/**
 * The host windows currently shown over the player.
 */
object VideoPlayWindows {
    private val showingWindows = LinkedHashSet<VideoWindowType>()

    /**
     * All three methods lock the object, so calls from several threads cannot corrupt the set.
     */
    @Synchronized
    fun addShowingWindow(type: VideoWindowType) {
        showingWindows.add(type)
    }

    @Synchronized
    fun removeShowingWindow(type: VideoWindowType) {
        showingWindows.remove(type)
    }

    @Synchronized
    fun removeAll() {
        showingWindows.clear()
    }
}
