package com.torbedor.app.track

import org.json.JSONObject

/**
 * Sends [event] from [track]; see [ITrackable.doTrackEvent].
 */
fun doTrackEvent(track: ITrackable, event: String, params: JSONObject?) {
    track.doTrackEvent(event, params)
}
