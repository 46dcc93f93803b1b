// Stand-in for the host app's A/B-config provider (/main/main/ab/): values from a small settings file (Java properties).
package com.torbedor.eva.main.impl

import com.torbedor.eva.main.api.IABConfigProvider
import java.io.File
import java.util.Properties

/**
 * Reads the file named by the system property `ab.config`, else the class-path resource
 * `/ab_config.properties`; keys are experiment names (e.g. `auto_next=exp-1`), plus
 * `is_jump_to_collect_player_experiment` and `is_feed_back_exp` (true/false).
 */
class ABConfigProviderStandIn : IABConfigProvider {

    override fun getABValue(key: String): String? = values.getProperty(key)

    override val isJumpToCollectPlayerExperiment: Boolean
        get() = values.getProperty(KEY_JUMP_TO_COLLECT_PLAYER).toBoolean()

    override fun isFeedBackExp(): Boolean = values.getProperty(KEY_FEED_BACK_EXP).toBoolean()

    companion object {
        const val KEY_JUMP_TO_COLLECT_PLAYER = "is_jump_to_collect_player_experiment"
        const val KEY_FEED_BACK_EXP = "is_feed_back_exp"

        private val values = Properties().apply {
            val path = System.getProperty("ab.config")
            if (!path.isNullOrEmpty()) {
                File(path).reader(Charsets.UTF_8).use { load(it) }
            } else {
                ABConfigProviderStandIn::class.java.getResourceAsStream("/ab_config.properties")
                    ?.reader(Charsets.UTF_8)?.use { load(it) }
            }
        }

        /** Sets one value (null removes it), as a changed settings file would. */
        fun set(key: String, value: String?) {
            if (value == null) values.remove(key) else values.setProperty(key, value)
        }
    }
}
