/*
 * Builds one Bullet bridge handler per xbridge method registered for BridgePlatform.ALL in the
 * given namespace; no registered methods gives an empty list.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.b.a_2
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.XBridgeRegistry
import com.bytedance.ies.xbridge.adapter.Processor
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory

internal object BridgeProviders {
    @JvmStatic
    fun buildProviders(
        providerFactory: XBridgeContextProviderFactory,
        bulletProviderFactory: ServiceRegistry,
        processors: List<Processor>,
        namespace: String
    ): List<a_2> {
        val methodMap = XBridgeRegistry.methodsFor(BridgePlatform.ALL, namespace) ?: return emptyList()
        val providers = ArrayList<a_2>(methodMap.size)
        // Map keys are ignored; each creator makes a fresh method instance, and every handler
        // shares the same providerFactory, into which each handler's constructor registers its own
        // emitter and session-id source.
        for ((_, creator) in methodMap) {
            val method = creator.newInstance() as TypeAdapter2
            // useProcessors keeps its false default here, so only the passed processors list is
            // consulted.
            val provider = BridgeProviderFactory.createBridgeProvider(
                method,
                providerFactory,
                bulletProviderFactory,
                processors
            )
            providers.add(provider)
        }
        return providers
    }
}
