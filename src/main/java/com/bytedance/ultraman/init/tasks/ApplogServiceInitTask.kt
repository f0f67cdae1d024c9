/*
 * Registers a new ApplogServiceImp under the ApplogService interface in ServiceManager when run()
 * executes, so later ServiceManager lookups of ApplogService can find it. A supported PatchProxy
 * result skips the registration.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.serviceimp.ApplogServiceImp
import com.service.middleware.applog.ApplogService

class ApplogServiceInitTask : b_2() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5564).isSupported) {
            return
        }
        ServiceManager.registerService(ApplogService::class.java, ApplogServiceImp())
    }
}
