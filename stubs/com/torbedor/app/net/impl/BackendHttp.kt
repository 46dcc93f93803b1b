// Replacement of the app's network access: sends every request to the in-process Backend instead of a server.
package com.torbedor.app.net.impl

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.HttpException
import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.Req
import com.torbedor.app.net.api.Resp
import java.net.URI

/**
 * Every host leads to [backend], which routes by path. Each call carries the common parameters
 * `app_id` (p29) and `user_name` (the account's name) unless the caller set them; a POST with a
 * JSON body sends the parameters as JSON, which the backend reads back.
 */
class BackendHttp(
    val backend: Backend = Backend(),
    private val urlParams: MutableMap<String, String> = mutableMapOf("p29" to "2001", "p2" to "100000")
) : IHttp() {

    private val gson = Gson()

    override fun getHostPath(host: Host): String = HOST_URL

    override fun getUrlParam(key: String): String? = urlParams[key]

    /** Sets a common URL parameter (null removes it). */
    fun setUrlParam(key: String, value: String?) {
        if (value == null) urlParams.remove(key) else urlParams[key] = value
    }

    override fun <T> request(
        requestId: Int,
        url: String,
        behavior: RequestBehavior,
        params: Map<String, String?>,
        clazz: Class<T>
    ): T? = send(url, withCommon(params), clazz)

    override fun <T> postJson(requestId: Int, url: String, params: Map<String, String?>, clazz: Class<T>): T? {
        val body = gson.toJson(withCommon(params))
        val received: Map<String, String?> = gson.fromJson(body, object : TypeToken<Map<String, String?>>() {}.type)
        return send(url, received, clazz)
    }

    override fun <T> fetch(clazz: Class<T>, req: Req): Resp<T> {
        return try {
            Resp(true, send(req.url, withCommon(req.params), clazz))
        } catch (e: Exception) {
            Resp(false, null)
        }
    }

    private fun withCommon(params: Map<String, String?>): Map<String, String?> {
        val all = LinkedHashMap(params)
        if (!all.containsKey("app_id")) all["app_id"] = getUrlParam("p29")
        if (!all.containsKey("user_name")) all["user_name"] = account().name
        return all
    }

    private fun <T> send(url: String, params: Map<String, String?>, clazz: Class<T>): T? {
        val answer = try {
            val uri = URI(url)
            if (!url.startsWith(HOST_URL)) throw IllegalArgumentException("unknown host: $url")
            JsonParser.parseString(backend.handle(uri.path, params)).asJsonObject
        } catch (e: Exception) {
            throw HttpException(-1, e.message ?: "network error")
        }
        val code = answer["code"].asInt
        if (code != 0) throw HttpException(code, answer["msg"]?.asString ?: "")
        val data = answer["data"]
        if (data == null || data.isJsonNull) return null
        return gson.fromJson(data, clazz)
    }

    companion object {
        const val HOST_URL = "https://api.backend.local"
    }
}
