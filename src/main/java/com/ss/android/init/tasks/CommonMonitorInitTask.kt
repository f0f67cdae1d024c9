/*
 * Creates a com.bytedance.c.a_2 instance and calls its two-argument a with the application and an
 * optional CommonMonitorInitTaskHook, then its no-argument a. The hook name is recorded only when
 * a hook was found.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.mivezo.utils.ServiceUtils

class CommonMonitorInitTask : b_2() {

    override fun run() {
        LogUtils.debug("taskInit","CommonMonitorInitTask start")
        val hook = ServiceUtils.getService(CommonMonitorInitTaskHook::class.java)
        // run scopes both calls to the one new instance, so the two-argument call always happens
        // before the no-argument one.
        com.bytedance.c.a_2().run {
            a(LaunchApplication.sApplication, hook)
            a()
        }
        if (hook != null) {
            ModuleHookUploader.addHookName(CommonMonitorInitTaskHook::class.java.name)
        }
        LogUtils.debug("taskInit","CommonMonitorInitTask end")
    }
}
