/*
 * Writes each message to Android logcat under one fixed tag, choosing the logcat call by level.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import android.util.Log
import com.bytedance.ies.bullet.service.base.a.LogLevel

internal class LogcatLogger: MessageLogger {
    companion object {
        private const val TAG = "BulletDiagnoseLogger"
    }

    override fun log(msg: String, level: LogLevel) {
        when (level) {
            LogLevel.I -> Log.i(TAG, msg)
            LogLevel.W -> Log.w(TAG, msg)
            LogLevel.D -> Log.d(TAG, msg)
            LogLevel.E -> Log.e(TAG, msg)
            else -> {
                Log.i(TAG, msg)
            }
        }
    }
}
