package com.ss.android.ugc.aweme.video.preload.api

/**
 * Whether preloading is on, in general and for one business type.
 */
interface PreloadSwitch {
    val isEnabled: Boolean

    fun isEnabledFor(bizType: String): Boolean
}
