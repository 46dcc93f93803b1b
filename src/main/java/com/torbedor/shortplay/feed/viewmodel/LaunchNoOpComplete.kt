package com.torbedor.shortplay.feed.viewmodel

/**
 * Default complete callback that ignores whatever result it receives.
 */
private val LaunchNoOpComplete: (Any?) -> Unit = {}
