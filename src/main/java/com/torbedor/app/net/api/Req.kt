package com.torbedor.app.net.api

/**
 * One request of [IHttp.fetch].
 */
class Req {
    var url: String = ""
    var params: Map<String, String?> = emptyMap()
}
