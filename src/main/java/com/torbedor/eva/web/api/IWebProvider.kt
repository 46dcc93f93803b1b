package com.torbedor.eva.web.api

import com.torbedor.router.api.IProvider

/**
 * The host's web pages.
 */
interface IWebProvider : IProvider {

    /** Opens the H5 page [fromurl] titled [front_title]. */
    fun startToH5(fromurl: String?, front_title: String?, needChecked: Boolean, extra: String?)
}
