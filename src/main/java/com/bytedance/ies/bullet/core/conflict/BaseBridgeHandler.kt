package com.bytedance.ies.bullet.core.conflict

import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider

abstract class BaseBridgeHandler(
    val contextProviderFactory: ServiceRegistry
) : XBridgeProvider {
    /**
     * Never changed in this class, so a handler reports disabled unless isEnabled() is overridden.
     */
    private var enabled: Boolean = false
    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Likewise fixed at PRIVATE here.
     */
    private var scope: XBridgeProvider.BridgeAccess = XBridgeProvider.BridgeAccess.PRIVATE
    override fun getScope(): XBridgeProvider.BridgeAccess {
        return scope
    }


    /**
     * Nothing to release by default.
     */
    override fun onDestroy() {

    }

}
