/*
 * Service that hands out a tracer by name, possibly null, and writes a message at a given log
 * level.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep
import com.bytedance.ies.bullet.service.base.a.BaseService
import com.bytedance.ies.bullet.service.base.a.LogLevel

@Keep
interface IDiagnoseService: BaseService {
    fun with(name: String): DiagnoseTracer?

    fun log(msg: String, level: LogLevel)
}
