package com.torbedor.app.net.api

/**
 * The app's network access to its servers. Calls block; callers run them off the main thread.
 */
abstract class IHttp {

    enum class Host { PHP }

    enum class RequestBehavior { GET, POST }

    /** The base URL of [host]; paths are appended to it. */
    abstract fun getHostPath(host: Host = Host.PHP): String

    /** A common URL parameter of the app ("p29" app id, "p2" channel, ...), null when unknown. */
    abstract fun getUrlParam(key: String): String?

    /** Sends [params] as query (GET) or form (POST); the answer's data as [clazz], or throws [HttpException]. */
    abstract fun <T> request(
        requestId: Int,
        url: String,
        behavior: RequestBehavior,
        params: Map<String, String?>,
        clazz: Class<T>
    ): T?

    /** Posts [params] as a JSON body; the answer's data as [clazz], or throws [HttpException]. */
    abstract fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>): T?

    /** Sends [req]; a failure is answered, not thrown. */
    abstract fun <T> fetch(clazz: Class<T>, req: Req): Resp<T>

    inline fun <reified T> fetch(block: Req.() -> Unit): Resp<T> = fetch(T::class.java, Req().apply(block))
}
