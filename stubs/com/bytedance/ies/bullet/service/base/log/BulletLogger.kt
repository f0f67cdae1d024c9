// Stand-in for the Bullet container SDK's logging: a part logs through its logger wrapper, which
// hands the line to the logger service, or to android.util.Log when there is none.
package com.bytedance.ies.bullet.service.base.log

import android.util.Log
import com.bytedance.ies.bullet.service.base.ILoggerService

typealias LogLevel = com.bytedance.ies.bullet.service.base.a.LogLevel

/** The same wrapper, under the name some parts use. */
typealias PathValue = LoggerWrapper

class LoggerWrapper(private val service: Any?, private val tag: String) {
    fun printLog(msg: String, level: LogLevel = LogLevel.I, subModule: String = "") {
        val line = if (subModule.isEmpty()) "[$tag] $msg" else "[$tag][$subModule] $msg"
        val logger = service as? ILoggerService
        if (logger != null) {
            logger.printLog(line, level)
            return
        }
        when (level) {
            LogLevel.V -> Log.v("Bullet", line)
            LogLevel.D -> Log.d("Bullet", line)
            LogLevel.I -> Log.i("Bullet", line)
            LogLevel.W -> Log.w("Bullet", line)
            LogLevel.E -> Log.e("Bullet", line)
        }
    }
}

interface BulletLogger {
    val loggerWrapper: LoggerWrapper

    fun printLog(msg: String, level: LogLevel = LogLevel.I, subModule: String = "") {
        loggerWrapper.printLog(msg, level, subModule)
    }
}
