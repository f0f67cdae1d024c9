package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.alog.ALogServiceImpl
import com.bytedance.ultraman.alog.IALogService
import com.bytedance.ultraman.app.MivezoApplication
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.ALogConfig
import java.io.File

/**
 * Sets up the file logger in the app's files dir and makes it reachable as IALogService, which
 * LogUtils writes through.
 */
class ALogInitTask : b_2() {
    override fun run() {
        val logDir = File(MivezoApplication.getAppContext().filesDir, "alog")
        ALog.init(ALogConfig(logDir.path))
        ServiceManager.registerService(IALogService::class.java, ALogServiceImpl())
    }
}
