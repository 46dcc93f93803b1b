package com.torbedor.app.tech.trace.api

import com.google.gson.Gson
import com.torbedor.app.track.sendTrackEvent
import org.json.JSONObject

/**
 * A technical event: the subclass's fields, serialised with Gson (transient fields skipped), are
 * sent to the analytics service under [eventName].
 */
abstract class AbsTechTrace(@Transient private val eventName: String) {

    fun send() {
        sendTrackEvent(eventName, JSONObject(Gson().toJson(this)))
    }
}
