// Stand-in for the host app's ad-acquisition funnel reporter (IHoistProvider.PATH): records each funnel event.
package com.torbedor.eva.hoist.impl

import com.torbedor.eva.hoist.api.IHoistProvider

class HoistProviderStandIn : IHoistProvider {

    class Event(val stage: String, val status: String, val msg: String)

    /** The events sent, oldest first. */
    val events = ArrayList<Event>()

    override fun sendEvent(stage: String, status: String, msg: String) {
        events.add(Event(stage, status, msg))
    }
}
