package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.Interceptor

/**
 * Looks at a named click before it runs. Returning true swallows the click; the interceptor may
 * keep [block] and run it later (for example once a login has finished).
 */
interface Interceptor {
    fun intercept(event: String, block: () -> Unit): Boolean
}
