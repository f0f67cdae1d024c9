/*
 * Exposes the integer from the A/B experiment keyed on this object. mode asks AbTestManager on
 * every read, and 0 and 1 are its declared values.
 */
package com.ss.android.ugc.aweme.daynight

import com.bytedance.ies.abmock.AbTestManager
import com.bytedance.ies.abmock.annotation.AbTestKey
import com.bytedance.ies.abmock.annotation.ExpValue

@AbTestKey("douyin_day_night_mode")
object DayNightModeSetting {

    @ExpValue(localOnly = true)
    val defaultValue = 0

    @ExpValue
    private val enabledValue = 1

    val mode: Int
        get() = AbTestManager.getInstance().getIntAb(DayNightModeSetting::class.java)

}
