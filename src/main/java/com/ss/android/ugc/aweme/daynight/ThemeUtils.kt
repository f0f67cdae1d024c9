package com.ss.android.ugc.aweme.daynight

import android.app.Activity

/**
 * The day/night theme in force. Modes: 1 day, 0 night. The default theme setting picks day or
 * night, or follows the sun (-3) or the clock (-4), both through SunTimeChecker.
 */
object ThemeUtils {
    const val MODE_NIGHT = 0
    const val MODE_DAY = 1

    /** Status for checkMode: the activity's theme differs and it must be recreated. */
    const val STATUS_CHANGING = 1

    /** Status for checkMode: the activity's theme is current. */
    const val STATUS_UNCHANGED = -1

    @JvmStatic
    fun getCurrentMode(): Int {
        if (!DefaultThemeSetting.isEnabled()) {
            return MODE_DAY
        }
        return when (DefaultThemeSetting.themeSetting) {
            MODE_NIGHT -> MODE_NIGHT
            MODE_DAY -> MODE_DAY
            else -> if (SunTimeChecker.isDaytime()) MODE_DAY else MODE_NIGHT
        }
    }

    @JvmStatic
    fun isNightMode(): Boolean = getCurrentMode() == MODE_NIGHT

    /** Compares the mode the activity was themed with against the current one. */
    @JvmStatic
    fun checkMode(activity: Activity?, activityMode: Int): Int {
        return if (activity != null && activityMode != getCurrentMode()) STATUS_CHANGING else STATUS_UNCHANGED
    }
}
