package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.Interceptor.Interceptor

/**
 * Runs a click through the item's interceptors, in the order they were added: the first that
 * answers true swallows it, otherwise the action runs at once.
 */
class HandleInterceptorBlock : Block() {
    private val interceptors = mutableListOf<Interceptor>()

    fun addInterceptor(i: Interceptor) {
        interceptors.add(i)
    }

    fun intercept(event: String, action: () -> Unit) {
        for (interceptor in interceptors) {
            if (interceptor.intercept(event, action)) {
                return
            }
        }
        action()
    }
}
