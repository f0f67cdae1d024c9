/*
 * Runs AppTimeUserServiceProxy.initAppUseTimeManager() after one debug log line. If PatchProxy
 * reports the call as supported, run() returns before both the log and the init call.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.i_settings.services.AppTimeUserServiceProxy

class AppUseTimeMonitorInitTask : b_2() {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5563).isSupported) {
            return
        }

        Logger.d("AppUseTimeMonitorInitTask", "app使用时长监测工具：初始化")
        AppTimeUserServiceProxy.initAppUseTimeManager()
    }

}
