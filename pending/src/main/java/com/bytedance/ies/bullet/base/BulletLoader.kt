/*
 * Builds a BulletInstance for a bid from a builder that the subclass provides. The builder's
 * service map and a core provider are each registered under that bid in global registries.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.BulletCore
import com.bytedance.ies.bullet.core.CoreProviderHolder
import com.bytedance.ies.bullet.core.CoreProviderRegistry
import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry

abstract class BulletLoader(open val depend: BulletDependencies) {
    val initializer: Initializer? = null
    val builder: BulletInstance.BulletBuilder = BulletInstance.BulletBuilder()
    protected abstract fun createBuilder(): BulletInstance.BulletBuilder
    /**
     * inject dependencies
     */
    open fun createBullet(bid: String): BulletInstance {
        // The service map is registered inside apply, so it is in place before build() runs.
        val bullet = createBuilder().apply {
            BulletServiceRegistry.getInstance().register(bid, registry.build())
        }.build()
        CoreProviderRegistry.register(bid, CoreProviderAdapter(bullet))
        return bullet
    }

    /**
     * Exposes the instance itself as the core provider, since BulletInstance is a BulletKit.
     */
    class CoreProviderAdapter(val bullet: BulletInstance) : CoreProviderHolder {
        override fun getCoreProvider(): BulletCore.BulletKit {
            return bullet
        }

    }
}
