/*
 * A do-nothing callback matching the type of runLaunch's complete parameter.
 */
package com.torbedor.shortplay.feed.viewmodel

internal val LaunchNoOpComplete: (Any?) -> Unit = {}
