/*
 * Passed to SDKMonitorUtils by SDKMonitorService.init, this object's a() returns getSessionId()
 * from the IBdtrackerService that d_2.a yields, or null when d_2.a yields none, unless PatchProxy
 * supplies the result.
 */
package com.bytedance.ultraman.commonmonitor

import com.bytedance.framwork.core.sdkmonitor.h
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.applog.IBdtrackerService

internal object SessionIdProvider : h.a_2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun a(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3580)
        if(result.isSupported) {
            return result.result as String?
        }
        return d_2.a(IBdtrackerService::class.java)?.getSessionId()
    }
}
