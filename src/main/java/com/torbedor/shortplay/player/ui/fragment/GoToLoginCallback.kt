/*
 * Wraps a no-argument function as a ProviderLoginCallback and runs it on every login result.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.base.router.ProviderLoginCallback
import org.json.JSONObject

class GoToLoginCallback(
    private val request: () -> Unit
) : ProviderLoginCallback {
    override fun onLoginResult(obj: JSONObject?) {
        request()
    }
}
