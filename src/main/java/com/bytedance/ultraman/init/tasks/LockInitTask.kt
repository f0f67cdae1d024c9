/*
 * Writes a debug log, then runs three steps in order: LockTaskHelper.init(), adding the
 * server-time interceptor, and adding the time-lock smart-router interceptor through
 * TimeLimitServiceProxy. A supported PatchProxy result skips all three steps and the log.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.m_settings.util.LockTaskHelper

class LockInitTask : b_2() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect, false, 5578
            ).isSupported
        ) {
            return
        }

        Logger.d("TimeLock", "打印：锁任务初始化")
        LockTaskHelper.init()
        TimeLimitServiceProxy.addServerTimeInterceptor()
        TimeLimitServiceProxy.addTimeLockSmartRouterInterceptor()
    }
}
