package com.torbedor.shortplay.player.utils

import com.torbedor.app.track.sendTrackEvent
import org.json.JSONObject

object ReportUtils {
    private const val EVENT_MONITOR = "plugin_monitor"

    /** Sends a monitoring record (what went wrong, its kind, optional extra) to the analytics sink. */
    fun monitorToServer(message: String, type: String, extra: Any?) {
        val params = JSONObject()
        params.put("message", message)
        params.put("type", type)
        if (extra != null) {
            params.put("extra", extra.toString())
        }
        sendTrackEvent(EVENT_MONITOR, params)
    }
}
