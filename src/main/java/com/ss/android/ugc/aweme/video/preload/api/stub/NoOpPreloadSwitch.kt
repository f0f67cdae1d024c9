/*
 * Preload switch that reports disabled, both globally and for any business type passed in.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.video.preload.api.PreloadSwitch

internal object NoOpPreloadSwitch : PreloadSwitch {
    override val isEnabled: Boolean
        get() = false

    override fun isEnabledFor(bizType: String): Boolean {
        return false
    }

}
