/*
 * Caches the latest light-sensor reading from the first value of each event. lux stays -1 until an
 * event arrives, and failures while reading are printed and ignored.
 */
package com.ss.android.ugc.playerkit.brightness

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * 光线传感器监听，保存最新的光照值
 */
internal class LightSensorListener : SensorEventListener{
    private var accuracy: Float = -1f

    var lux: Float = -1f
        private set

    override fun onSensorChanged(event: SensorEvent) {
        try {
            accuracy = event.accuracy.toFloat()
            lux = event.values[0]
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // ignore
    }
}
