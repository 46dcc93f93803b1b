package com.torbedor.shortplay.feed.viewmodel

// Passes the block's result to complete; an exception from either goes to error.
internal suspend fun runLaunch(block: suspend () -> Any?, complete: (Any?) -> Unit, error: (Throwable) -> Unit) {
    // CancellationException is an Exception, so cancellation also reaches error; an Error
    // propagates.
    try {
        block().run(complete)
    } catch (e: Exception) {
        error(e)
    }
}
