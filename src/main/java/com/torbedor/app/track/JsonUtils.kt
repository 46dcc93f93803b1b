package com.torbedor.app.track

import org.json.JSONObject

/**
 * Puts [value] under [key] of [json] only when the key is absent; a null value puts nothing.
 */
fun putIfAbsent(json: JSONObject, key: String, value: Any?) {
    json.putIfAbsent(key, value)
}
