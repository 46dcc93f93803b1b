package com.torbedor.eva.main.api

import com.torbedor.router.api.IProvider

/**
 * The host main module's setters (see [IMainProvider]).
 */
interface IMainProviderBase : IProvider {

    fun setPrivacyAgreed(isPrivacyAgreed: Boolean)

    fun setNetworkAllowed(isNetworkAllowed: Boolean)

    /** Clears the host's launch state, so the next start runs as a fresh launch. */
    fun resetLaunchSymbol()
}
