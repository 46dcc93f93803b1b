package com.torbedor.shortplay.player.provider

/**
 * Told when the host's config request has finished.
 */
interface FragmentBridgeCallBack {
    fun onConfigRequestSuccess()
}
