/*
 * Keeps one registry of xbridge method classes and installs the host's provider implementations
 * once. The registry is filled when the object is first accessed: a DEFAULT entry, then two
 * development classes in debuggable builds only. A fixed set of framework, info, network, account,
 * route, storage, log, system, ui, open, media and event classes follows. BridgeRegistry reads it
 * through getBridgeRegistry and calls initHostDependencies before each read.
 */
package com.bytedance.mivezo.crossplatform.xbridge.registry

import com.bytedance.ies.xbridge.account.switchmaps.d_2
import com.bytedance.ies.xbridge.event.handler.PublishEventHandler
import com.bytedance.ies.xbridge.event.handler.SubscribeEventHandler
import com.bytedance.ies.xbridge.event.handler.UnsubscribeEventHandler
import com.bytedance.ies.xbridge.framework.impl.CanIUseMethodImpl
import com.bytedance.ies.xbridge.framework.impl.GetContainerIdMethodImpl
import com.bytedance.ies.xbridge.open.host.HostOpenMethod
import com.bytedance.ies.xbridge.i
import com.bytedance.ies.xbridge.info.b.c_2
import com.bytedance.ies.xbridge.log.b.e
import com.bytedance.ies.xbridge.system.b.f
import com.bytedance.ies.xbridge.system.b.g
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.crossplatform.xbridge.host.HostContextProvider
import com.bytedance.mivezo.crossplatform.xbridge.host.HostFrameworkProvider
import com.bytedance.mivezo.crossplatform.xbridge.host.HostLogProvider
import com.bytedance.mivezo.crossplatform.xbridge.host.HostNetworkProvider
import com.bytedance.mivezo.crossplatform.xbridge.host.HostOpenProvider
import com.bytedance.mivezo.crossplatform.xbridge.host.HostRouterProvider
import com.bytedance.ultraman.crossplatform.xbridge.host.HostStyleUiDepend
import com.bytedance.ultraman.crossplatform.xbridge.host.HostUserDepend

object HostDependencies {
    /**
     * AppInfo's debug flag is read only here, during object initialization, so a later change does
     * not add or remove the development classes.
     */
    private val bridgeRegistry: i = i().apply {
        a("DEFAULT")

        val appInfo = AppInfo.getInstatnce()
        if (appInfo.isApkDebuggable()) {
            //开发者调试相关的组件注册
            a(com.bytedance.ies.xbridge.development.b.a_2::class.java)
            a(com.bytedance.ies.xbridge.development.b.b_2::class.java)
        }
        a(CanIUseMethodImpl::class.java)
        a(GetContainerIdMethodImpl::class.java)
        a(com.bytedance.ies.xbridge.info.b.a_2::class.java)
        // c_2 is the info.b class imported above, not the xbridge c_2 used in BridgeRegistry.
        a(c_2::class.java)
        a(com.bytedance.ies.xbridge.network.b.a_2::class.java)
        a(com.bytedance.ies.xbridge.network.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.account.b.a_2::class.java)
        a(com.bytedance.ies.xbridge.account.b.b_2::class.java)
        // d_2 comes from account.switchmaps, unlike the account.b classes just before it.
        a(d_2::class.java)
        a(com.bytedance.ies.xbridge.route.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.route.b.a_2::class.java)
        a(com.bytedance.ies.xbridge.storage.b.d_2::class.java)
        a(com.bytedance.ies.xbridge.storage.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.storage.b.c_2::class.java)
        a(com.bytedance.ies.xbridge.storage.b.a_2::class.java)
        a(com.bytedance.ies.xbridge.log.b.c_2::class.java)
        a(com.bytedance.ies.xbridge.log.b.a_2::class.java)
        // The short names e, g and f refer to log.b.e, system.b.g and system.b.f imported above.
        a(e::class.java)
        a(com.bytedance.ies.xbridge.log.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.system.b.a_2::class.java)
        a(com.bytedance.ies.xbridge.system.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.system.b.c_2::class.java)
        a(com.bytedance.ies.xbridge.system.b.e::class.java)
        a(g::class.java)
        a(f::class.java)
        a(com.bytedance.ies.xbridge.system.b.d_2::class.java)
        a(com.bytedance.ies.xbridge.ui.b.d_2::class.java)
        a(com.bytedance.ies.xbridge.ui.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.ui.b.f::class.java)
        a(com.bytedance.ies.xbridge.ui.b.e::class.java)
        a(com.bytedance.ies.xbridge.ui.b.c_2::class.java)
        a(com.bytedance.ies.xbridge.ui.b.a_2::class.java)
        a(HostOpenMethod::class.java)
        a(com.bytedance.ies.xbridge.media.b.a_2::class.java)
        a(com.bytedance.ies.xbridge.media.b.b_2::class.java)
        a(com.bytedance.ies.xbridge.media.b.c_2::class.java)
        a(SubscribeEventHandler::class.java)
        a(UnsubscribeEventHandler::class.java)
        a(PublishEventHandler::class.java)
    }


    @JvmStatic
    fun getBridgeRegistry(): i {
        // Returns i.a applied to the field rather than the field itself; callers then query the
        // result, as BridgeRegistry does with g.ALL.
        return i.a(bridgeRegistry)
    }

    @JvmStatic
    fun initHostDependencies() {
        // Installs only when b_2.a.a() is null, so the first installed set stays, and later calls
        // from BridgeRegistry do nothing beyond this check.
        if (com.bytedance.ies.xbridge.base.runtime.depend.b_2.a.a() == null) {
            // Eight host providers are chained onto the builder, and m() ends the chain.
            com.bytedance.ies.xbridge.base.runtime.depend.b_2.a.b()
                .a(HostContextProvider())
                .a(HostUserDepend())
                .a(HostRouterProvider())
                .a(HostOpenProvider())
                .a(HostStyleUiDepend())
                .a(HostFrameworkProvider())
                .a(HostLogProvider())
                .a(HostNetworkProvider())
                .m()
        }
    }

}
