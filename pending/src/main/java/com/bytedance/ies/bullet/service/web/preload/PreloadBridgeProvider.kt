/*
 * Router and web provider factory that creates PreloadBridge instances.
 */
package com.bytedance.ies.bullet.service.web.preload

import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.api.AbstractRouter
import com.bytedance.ies.bullet.service.base.web.WebProviderFactory

class PreloadBridgeProvider(
    private val bridgeName: String = "bullet.preload"
) : AbstractRouter(), WebProviderFactory {

    override fun create(providerFactory: Any, url: String?): Any {
        // A non-null url is used as the bridge name in place of bridgeName.
        val bName = url ?: bridgeName
        // providerFactory must be a ServiceRegistry, or the cast throws ClassCastException.
        return PreloadBridge(bName, providerFactory as ServiceRegistry)
    }

    companion object
}
