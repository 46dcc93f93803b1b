package com.torbedor.app.net.api

@Volatile
private var httpImpl: IHttp? = null

/**
 * The one registration point: the host installs its network access here, before any feed class
 * is loaded (some build their URLs while loading).
 */
fun installHttp(http: IHttp) {
    httpImpl = http
}

fun http(): IHttp = httpImpl ?: throw IllegalStateException("no IHttp installed")
