// Stand-in for the plugin framework's context accessor: hands the plugin code its own Context.
package com.qihoo360.replugin;

import android.content.Context;

/**
 * The plugin's context accessor. The loading program (the example host) sets the plugin's Context
 * through {@link RePlugin#setPluginContext(Context)} before any plugin code runs.
 */
public class c {

    public static Context getPluginContext() {
        return RePlugin.getPluginContext();
    }
}
