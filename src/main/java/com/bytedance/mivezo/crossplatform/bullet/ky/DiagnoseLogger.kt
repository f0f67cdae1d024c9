/*
 * Forwards Bullet diagnostic messages to the app Logger under the single tag
 * "BulletDiagnoseLogger". D, E and W map to the matching debug, error and warning calls.
 */
package com.bytedance.mivezo.crossplatform.bullet.ky

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.service.base.a.LogLevel
import com.bytedance.ies.bullet.service.base.diagnose.MessageLogger

class DiagnoseLogger : MessageLogger {
    override fun log(msg: String, logLevel: LogLevel) {
        when (logLevel) {
            LogLevel.D -> {
                Logger.d("BulletDiagnoseLogger",msg)
            }
            LogLevel.E -> {
                Logger.e("BulletDiagnoseLogger",msg)
            }
            LogLevel.W -> {
                Logger.w("BulletDiagnoseLogger",msg)
            }
            else -> {
                // Any level other than D, E or W is logged at info.
                Logger.i("BulletDiagnoseLogger",msg)
            }
        }
    }

    companion object
}
