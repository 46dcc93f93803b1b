// Stand-in for the host app's web-page provider (/main/web/provider/): records each page it is asked to open.
package com.torbedor.eva.web.impl

import com.torbedor.eva.web.api.IWebProvider

class WebProviderStandIn : IWebProvider {

    class Page(val url: String?, val title: String?, val needChecked: Boolean, val extra: String?)

    /** The pages opened, oldest first. */
    val opened = ArrayList<Page>()

    override fun startToH5(fromurl: String?, front_title: String?, needChecked: Boolean, extra: String?) {
        opened.add(Page(fromurl, front_title, needChecked, extra))
    }
}
