/*
 * Contract for writing a message string at a given log level.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import com.bytedance.ies.bullet.service.base.a.LogLevel

interface MessageLogger {
    fun log(msg: String, level: LogLevel)
}
