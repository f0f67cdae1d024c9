// Stand-in for the Bullet container SDK's logger service.
package com.bytedance.ies.bullet.service.base

import com.bytedance.ies.bullet.service.base.a.LogLevel

interface ILoggerService : com.bytedance.ies.bullet.service.base.a.BaseService {
    fun printLog(msg: String, level: LogLevel)
}

/** The same service, under the name some parts use. */
typealias LoggerService = ILoggerService
