package com.torbedor.app.host.api

/**
 * What the host app tells about itself.
 */
interface IHost {
    /** The environment: 3 = release, any other value = sandbox. */
    val dg: Int
}

@Volatile
private var hostInfo: IHost? = null

/**
 * The one registration point: the host installs its information here.
 */
fun installHost(host: IHost) {
    hostInfo = host
}

fun host(): IHost = hostInfo ?: throw IllegalStateException("no host information installed")
