/*
 * Suspends until the main dispatcher has run an empty block, then returns.
 */
package com.torbedor.shortplay.feed.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadMoreOnMainThread() {
    withContext(Dispatchers.Main) {
    }
}
