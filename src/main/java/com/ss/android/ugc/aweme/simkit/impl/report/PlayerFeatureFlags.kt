/*
 * Implements every PlayerFlags feature check with one shared value, the enabled setting of
 * simPlayerConfig. That setting is read once, on the first flag query, and all ten methods return
 * it from then on.
 */
package com.ss.android.ugc.aweme.simkit.impl.report

import com.ss.android.ugc.aweme.simkit.SimKitService
import com.ss.android.ugc.aweme.video.config.PlayerFlags

class PlayerFeatureFlags : PlayerFlags {
    override fun isFeature5(): Boolean = readFlag()

    override fun isFeature6(): Boolean = readFlag()

    override fun isFeature7(): Boolean = readFlag()

    override fun isFeature8(): Boolean = readFlag()

    override fun isFeature9(): Boolean = readFlag()

    override fun isFeature10(): Boolean = readFlag()

    override fun isFeature3(): Boolean = readFlag()
    override fun isFeature4(): Boolean = readFlag()

    override fun isFeature2(): Boolean = readFlag()
    override fun isFeature1(): Boolean = readFlag()

    /**
     * Synchronized lazy init reads the config only on the first access from any thread. Changes
     * made to the config after that are not seen by any flag.
     */
    private val enabledFlag by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SimKitService.INSTANCE().config.simPlayerConfig.enabled
    }

    private fun readFlag() = enabledFlag
}
