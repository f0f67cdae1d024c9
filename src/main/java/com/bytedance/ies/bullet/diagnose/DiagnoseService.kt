/*
 * Exposes the diagnose manager as a routed service and installs its config lazily on the first
 * with or log call.
 */
package com.bytedance.ies.bullet.diagnose

import com.bytedance.ies.bullet.service.base.ContextService
import com.bytedance.ies.bullet.service.base.log.LogLevel
import com.bytedance.ies.bullet.service.base.impl.AbstractRouter
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseTracer
import com.bytedance.ies.bullet.service.base.diagnose.IDiagnoseService

class DiagnoseService(config: DiagnoseConfig) : AbstractRouter(), IDiagnoseService {

    private var config = config
    private var initialized = false

    /**
     * Prefixes log lines with the app name from ContextService, or with nothing when it is absent,
     * then installs the config globally. Runs only until initialized is set.
     */
    private fun tryInit() {
        if (initialized.not()) {
            val appInfo = getService(ContextService::class.java)?.appInfo
            val logPrefix = appInfo?.appName
            config.logMsgPrefix = logPrefix ?: ""
            DiagnoseManager.install(config)
            initialized = true
        }
    }

    override fun with(sessionId: String): DiagnoseTracer? {
        tryInit()
        // A disabled config yields no tracer, even though install has already happened.
        return if (config.enable) DiagnoseManager.openSession(sessionId) else null
    }

    override fun log(msg: String, level: LogLevel) {
        tryInit()
        DiagnoseManager.log(msg, level)
    }
}
