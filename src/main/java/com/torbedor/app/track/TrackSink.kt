package com.torbedor.app.track

import org.json.JSONObject

/**
 * The host's analytics service, where every event of the plugin ends.
 */
interface ITrackSink {
    fun onEvent(event: String, params: JSONObject)
}

@Volatile
private var trackSink: ITrackSink? = null

/**
 * The one registration point: the host installs its analytics service here.
 */
fun installTrackSink(sink: ITrackSink?) {
    trackSink = sink
}

/**
 * Hands one event to the host's analytics service; without one installed the event is dropped.
 */
fun sendTrackEvent(event: String, params: JSONObject?) {
    trackSink?.onEvent(event, params ?: JSONObject())
}
