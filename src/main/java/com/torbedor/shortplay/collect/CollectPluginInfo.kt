package com.torbedor.shortplay.collect

/**
 * State the host shares with the plugin's home tabs.
 */
object CollectPluginInfo {
    /** The home tab selected at start-up; the host sets it. */
    var initIndex: Int = 0
}
