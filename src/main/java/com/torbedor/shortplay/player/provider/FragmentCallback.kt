package com.torbedor.shortplay.player.provider

/**
 * Back-press hook: true when the back press was consumed.
 */
interface FragmentCallback {
    fun onBackPressed(): Boolean
}
