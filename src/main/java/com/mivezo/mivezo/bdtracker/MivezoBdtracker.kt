package com.mivezo.mivezo.bdtracker

import android.app.Application
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.ss.android.init.tasks.IBdtrackerInitTaskHook

/**
 * Sets up the event tracker with the app's ids and makes it reachable as IBdtrackerService. The
 * hook, when there is one, sees the config before the tracker starts and runs again after.
 */
class MivezoBdtracker {

    fun init(application: Application, hook: IBdtrackerInitTaskHook?) {
        val appInfo = AppInfo.getInstatnce()
        val config = InitConfig(appInfo.aid, appInfo.channel)
            .setAppName(appInfo.appName)
            .setVersionName(appInfo.getVersionName(application))
            .setVersionCode(appInfo.getVersionCode(application).toLongOrNull() ?: 0L)
        hook?.before(config)
        AppLog.init(application, config)
        ServiceManager.registerService(IBdtrackerService::class.java, BdtrackerService())
        hook?.after()
    }
}
