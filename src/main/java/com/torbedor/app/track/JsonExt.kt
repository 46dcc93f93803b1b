package com.torbedor.app.track

import org.json.JSONObject

/**
 * Puts [value] under [key] only when the key is absent; a null value puts nothing.
 */
fun JSONObject.putIfAbsent(key: String, value: Any?) {
    if (value == null || has(key)) {
        return
    }
    put(key, value)
}
