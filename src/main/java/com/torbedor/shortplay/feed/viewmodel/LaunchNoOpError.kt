/*
 * A do-nothing callback matching the type of runLaunch's error parameter.
 */
package com.torbedor.shortplay.feed.viewmodel

internal val LaunchNoOpError: (Throwable) -> Unit = {}
