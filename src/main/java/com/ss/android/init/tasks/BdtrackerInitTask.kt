/*
 * Initializes MivezoBdtracker with the application and an optional IBdtrackerInitTaskHook found
 * through ServiceUtils, with debug logs under taskInit at start and end.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.mivezo.utils.ServiceUtils
import com.mivezo.mivezo.bdtracker.MivezoBdtracker

class BdtrackerInitTask : b_2() {
    override fun run() {
        LogUtils.debug("taskInit","BdtrackerInitTask start")
        val hook = ServiceUtils.getService(IBdtrackerInitTaskHook::class.java)
        MivezoBdtracker().init(LaunchApplication.sApplication, hook)
        // Init runs either way and receives null when no hook is found; the hook name is recorded
        // with ModuleHookUploader only when one exists.
        if (hook != null) {
            ModuleHookUploader.addHookName(IBdtrackerInitTaskHook::class.java.name)
        }
        LogUtils.debug("taskInit","BdtrackerInitTask end")
    }
}
