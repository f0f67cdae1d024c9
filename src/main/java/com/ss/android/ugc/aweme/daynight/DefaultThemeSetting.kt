/*
 * Turns the theme experiment value into the mode integer that callers use. The experiment is read
 * again on each call, so isEnabled and themeSetting can see different values if it changes between
 * them. Values 1 and 2 map to fixed modes, and 3 depends on location permission. Any other value,
 * including 0, falls through to DayNightModeSetting.
 */
package com.ss.android.ugc.aweme.daynight

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.bytedance.ies.abmock.AbTestManager
import com.bytedance.ies.abmock.annotation.AbTestKey
import com.bytedance.ies.abmock.annotation.ExpValue
import com.bytedance.ies.ugc.lifecycle.UgcSdk
import com.ss.android.ugc.aweme.framework.logging.ExceptionReporter

@AbTestKey("theme_switch_show")
internal object DefaultThemeSetting {

    @ExpValue(localOnly = true)
    private val disabledValue = 0

    @ExpValue
    private var dayModeValue = 1

    @ExpValue
    private var nightModeValue = 2

    @ExpValue
    private var locationValue = 3

    fun isEnabled(): Boolean {
        return AbTestManager.getInstance().getIntAb(DefaultThemeSetting::class.java) != disabledValue
    }

    val themeSetting: Int
        get() {
            val defaultValue = AbTestManager.getInstance().getIntAb(DefaultThemeSetting::class.java)
            // Branches are tested in order: night, day, location. For example, an experiment value
            // of 2 gives 0 and a value of 1 gives 1.
            val mode = when (defaultValue) {
                nightModeValue -> {
                    0
                }
                dayModeValue -> {
                    1
                }
                locationValue -> {
                    // Either fine or coarse location permission is enough to return -3. With
                    // neither, the case is logged and -4 is returned.
                    if (hasLocationPermission(UgcSdk.getContext())) {
                        -3
                    } else {
                        ExceptionReporter.log(
                            Log.ERROR, "defaultThemeSetting", "No permission for location, go to follow time"
                        )
                        -4
                    }
                }
                else -> {
                    // This is a second, separate experiment read, so a disabled value of 0 here
                    // yields whatever DayNightModeSetting currently holds.
                    AbTestManager.getInstance().getIntAb(DayNightModeSetting::class.java)
                }
            }
            return mode
        }

    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

}
