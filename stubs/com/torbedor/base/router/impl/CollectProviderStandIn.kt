// Stand-in for the host app's home page (ICollectProvider.PATH): records each tab it is asked to switch to.
package com.torbedor.base.router.impl

import com.torbedor.base.router.ICollectProvider

class CollectProviderStandIn : ICollectProvider {

    /** The tab names asked for, oldest first. */
    val tabs = ArrayList<String>()

    override fun toTabByName(name: String) {
        tabs.add(name)
    }
}
