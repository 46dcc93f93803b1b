// Stand-in for the plugin framework's entry class: holds the Context of the loaded plugin.
package com.qihoo360.replugin;

import android.content.Context;

/**
 * Holds the plugin's own Context (its layouts, strings, drawables). Null until the loading program
 * sets it.
 */
public class RePlugin {

    private static volatile Context pluginContext;

    public static Context getPluginContext() {
        return pluginContext;
    }

    /** Called by the loading program before any plugin code runs. */
    public static void setPluginContext(Context context) {
        pluginContext = context;
    }
}
