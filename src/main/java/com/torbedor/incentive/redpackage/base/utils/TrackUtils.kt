package com.torbedor.incentive.redpackage.base.utils

import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.sendTrackEvent
import org.json.JSONObject

object TrackUtils {

    /**
     * Sends the event with the page fields of trackable to the tracking sink; without a trackable
     * it goes without page fields.
     */
    fun track(trackable: ITrackable?, eventName: String, params: JSONObject?) {
        if (trackable == null) {
            sendTrackEvent(eventName, params)
            return
        }
        doTrackEvent(trackable, eventName, params)
    }
}
