package com.torbedor.eva.config.impl

/**
 * The host's channel configuration: store-review mode and the policy pages.
 */
object ChannelConfigManager {

    @Volatile
    private var reviewing = false
    @Volatile
    private var privacyAgreement: String? = null
    @Volatile
    private var useProtocal: String? = null

    /** Filled by the host from its channel configuration. */
    fun setConfig(isInReviewing: Boolean, privacyAgreement: String?, useProtocal: String?) {
        reviewing = isInReviewing
        this.privacyAgreement = privacyAgreement
        this.useProtocal = useProtocal
    }

    /** Whether this channel's build is in store review. */
    fun isInReviewing(): Boolean = reviewing

    /** The privacy-policy H5 URL. */
    fun getPrivacyAgreement(): String? = privacyAgreement

    /** The user-agreement H5 URL. */
    fun getUseProtocal(): String? = useProtocal
}
