package com.torbedor.app.track

import org.json.JSONObject

/**
 * Sends [event] from this page or tracker: through the page's tracker when it is one, else with
 * the page's fields added when it is a page.
 */
fun ITrackable.doTrackEvent(event: String, params: JSONObject?) {
    if (this is PageTrack) {
        track(event, params)
        return
    }
    val json = params ?: JSONObject()
    if (this is ITrackPage) {
        json.putIfAbsent("page", pageName)
        json.putIfAbsent("page_type", pageType)
    }
    sendTrackEvent(event, json)
}
