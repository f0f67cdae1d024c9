/*
 * Reads ambient light and the screen brightness settings for the brightness recorder, returning -1
 * for any value it cannot obtain. Lux comes from a light-sensor listener registered lazily on the
 * first getLux call. The other two values are read from system settings on each call.
 */
package com.ss.android.ugc.playerkit.brightness

import android.content.Context
import android.hardware.SensorManager
import android.provider.Settings
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon

/**
 * 采集与系统有关的数据
 */
internal object BrightnessReader {
    private var sensorRegistered = false
    private val listener = LightSensorListener()

    private inline val context get() = SimApiCommon.getAppContext()

    fun getLux(): Float {
        // Lux stays -1 until the listener receives its first event.
        if (!sensorRegistered) {
            registerSensor()
        }
        return listener.lux
    }

    fun getAutoBrightnessMode(): Int {
        var mode = -1
        context?.let {
            try {
                // Automatic mode maps to 1 and any other mode to 0, while a failed read leaves -1.
                mode = if (Settings.System.getInt(it.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    1
                } else {
                    0
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return mode
    }

    fun getBrightness(): Int {
        var brightness = -1
        context?.let {
            try {
                brightness = Settings.System.getInt(it.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        return brightness
    }

    private fun registerSensor() {
        // The flag is set before trying, so a missing context, a missing sensor or a failure is
        // never retried.
        sensorRegistered = true
        context?.let {
            try {
                val manager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                val sensor = SimApiCommon.getLightSensor(manager)
                if (sensor != null) {
                    manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
                }
            }catch (e:Throwable){
                e.printStackTrace()
            }
        }
    }
}
