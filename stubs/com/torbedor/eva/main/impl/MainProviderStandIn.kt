// Stand-in for the host app's main-module provider (/main/main/main/): consent, network and teenager flags, launch resets counted.
package com.torbedor.eva.main.impl

import com.torbedor.eva.main.api.IMainProvider

class MainProviderStandIn : IMainProvider {

    @Volatile
    var privacyConsent = false
    @Volatile
    var networkOn = false
    @Volatile
    var teenager = false
    @Volatile
    var launchResets = 0
        private set

    override fun isPrivacyAgreed(): Boolean = privacyConsent

    override fun isInTeenagerMode(): Boolean = teenager

    override fun setPrivacyAgreed(isPrivacyAgreed: Boolean) {
        privacyConsent = isPrivacyAgreed
    }

    override fun setNetworkAllowed(isNetworkAllowed: Boolean) {
        networkOn = isNetworkAllowed
    }

    override fun resetLaunchSymbol() {
        launchResets++
    }
}
