/*
 * Holds one volatile flag that EventTracker checks before every report; only the two static
 * toggles can write it.
 */
package com.bytedance.ultraman.utils.event

/**
 * 游客模式（基础模式）下不上报埋点
 */
object AppLogHelper {
    @JvmStatic
    val instance: AppLogHelper
        get() = this

    @Volatile
    var isTouristMode: Boolean = false
        private set

    @JvmStatic
    fun enableTouristMode() {
        isTouristMode = true
    }

    @JvmStatic
    fun disableTouristMode() {
        isTouristMode = false
    }
}
