// Stand-in for the host app's analytics service: records every event (name + JSON) in memory and, when given a file, one line per event.
package com.torbedor.app.track.impl

import com.torbedor.app.track.ITrackSink
import org.json.JSONObject
import java.io.File

class RecordingTrackSink(private val file: File? = null) : ITrackSink {

    class Event(val name: String, val params: JSONObject)

    private val recorded = ArrayList<Event>()

    /** The events received so far, oldest first. */
    val events: List<Event>
        get() = synchronized(recorded) { ArrayList(recorded) }

    /** The events named [name], oldest first. */
    fun events(name: String): List<Event> = events.filter { it.name == name }

    fun clear() {
        synchronized(recorded) { recorded.clear() }
    }

    override fun onEvent(event: String, params: JSONObject) {
        // A copy: the sender may still change its object after sending.
        val copy = JSONObject(params.toString())
        synchronized(recorded) {
            recorded.add(Event(event, copy))
            file?.appendText("$event\t$copy\n")
        }
    }
}
