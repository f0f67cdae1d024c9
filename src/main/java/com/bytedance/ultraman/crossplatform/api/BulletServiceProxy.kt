/*
 * Singleton front for IBulletService. It fetches the registered implementation from ServiceManager
 * once, on first use of the object, and forwards ensureInitialized to it unless PatchProxy reports
 * the call as handled.
 */
package com.bytedance.ultraman.crossplatform.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager

object BulletServiceProxy : IBulletService {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect?=null
    private val delegate: IBulletService = ServiceManager.getService(IBulletService::class.java)

    override fun ensureInitialized(kitClass: Class<*>) {
        val args = arrayOf<Any?>(kitClass)
        if(PatchProxy.proxy(args, this, changeQuickRedirect,false, 3637).isSupported){
            return
        }
        delegate.ensureInitialized(kitClass)
    }
}
