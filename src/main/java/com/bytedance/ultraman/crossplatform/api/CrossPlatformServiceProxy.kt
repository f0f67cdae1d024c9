/*
 * Singleton front for ICrossPlatformService. The registered implementation is fetched from
 * ServiceManager once, when the object is first used. getBulletCoreProvider forwards to it unless
 * PatchProxy returns a result first, which is then cast and returned.
 */
package com.bytedance.ultraman.crossplatform.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.g
import com.bytedance.news.common.service.manager.ServiceManager

object CrossPlatformServiceProxy: ICrossPlatformService {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect?=null
    private val delegate: ICrossPlatformService = ServiceManager.getService(ICrossPlatformService::class.java)

    override fun getBulletCoreProvider(): g.a_2? {
        val args = arrayOf<Any?>()
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3644)
        if(result.isSupported){
            return result.result as g.a_2?
        }
        return delegate.getBulletCoreProvider()
    }
}
