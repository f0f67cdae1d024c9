/*
 * Contract for delivering one SpanInfo at a given log level.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import com.bytedance.ies.bullet.service.base.a.LogLevel

interface SpanReporter {
    fun report(spanInfo: SpanInfo, level: LogLevel)
}
