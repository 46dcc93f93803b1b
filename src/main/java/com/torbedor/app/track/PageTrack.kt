package com.torbedor.app.track

import android.view.View
import org.json.JSONObject

/**
 * The tracker of one page shown in [rootView]. Every event first goes through [interceptor], which
 * may add fields; it is sent only when the interceptor returns true, then with the page's
 * `page` / `page_type` added where absent.
 */
class PageTrack(
    val page: ITrackPage,
    val rootView: View,
    private val interceptor: (ITrackable, String, JSONObject?) -> Boolean
) : IViewTrack {

    fun track(event: String, params: JSONObject?) {
        // The page-enter marker comes without fields; it is sent with the page's fields alone.
        val json = params ?: JSONObject()
        if (!interceptor(this, event, json)) {
            return
        }
        json.putIfAbsent("page", page.pageName)
        json.putIfAbsent("page_type", page.pageType)
        sendTrackEvent(event, json)
    }

    companion object {
        /** Sent by a page each time it is resumed: the page-enter marker. */
        const val EVENT_PAGE_ON_RESUME = "__event_page_on_resume"
    }
}
