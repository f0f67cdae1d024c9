/*
 * Assembles a BulletInstance through a fluent builder that passes app info, the Application and
 * kit APIs into an inner core builder, then wraps the built core. Kits are enabled by interface
 * class. An API found by KitApiFinder is registered as it is. With create set and no API found, a
 * default Lynx, RN or Web kit is made instead. The finished instance only hands back its core.
 */
package com.bytedance.ies.bullet.base

import android.app.Application
import com.bytedance.ies.bullet.core.BulletCore
import com.bytedance.ies.bullet.core.BulletCoreImpl
import com.bytedance.ies.bullet.core.app.AppInfo
import com.bytedance.ies.bullet.core.kit.ClassBoundAdapter
import com.bytedance.ies.bullet.core.kit.IKit
import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.core.kit.KitApiFinder
import com.bytedance.ies.bullet.core.kit.LynxKit
import com.bytedance.ies.bullet.core.kit.RnKit
import com.bytedance.ies.bullet.core.kit.WebKit
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.registry.ServiceMap

class BulletInstance private constructor(private val core: BulletCore) : BulletComponent {

    open class BulletBuilder : BulletComponent.ProviderBuilder<BulletBuilder, BulletInstance> {

        /**
         * Built into a service map and registered under a bid by BulletLoader.createBullet.
         */
        val registry = ServiceMap.Builder()
        private val coreBuilder = BulletCoreImpl.Builder()
        /**
         * Keyed by each kit's concrete class, so enabling the same kit class again replaces the
         * earlier entry.
         */
        private val kitApis = mutableMapOf<Class<out IKitApi<IKit>>, IKitApi<IKit>>()

        open fun build(): BulletInstance {
            val provider = coreBuilder.build()
            return BulletInstance(provider)
        }

        open fun setAppInfo(appInfo: AppInfo): BulletBuilder = apply {
            coreBuilder.setAppInfo(appInfo)
        }

        open fun setApplication(application: Application): BulletBuilder = apply {
            // Each call registers a new one-entry registry that maps Application to the given
            // instance.
            coreBuilder.registerServices(ServiceRegistry().apply {
                put(Application::class.java, application)
            })
        }

        override fun enableKitApi(kitClass: Class<*>, create: Boolean) =
            enableKit(kitClass, create)

        open fun enableKit(kitClass: Class<*>, create: Boolean) = apply {
            // Without create, an interface with no API found by KitApiFinder is skipped silently
            // and the builder is returned unchanged.
            if (!create) {
                KitApiFinder.find(kitClass.name)
                    ?.let { kit ->
                        kitApis[kit.javaClass] = kit
                        coreBuilder.registerKitApi(kit)
                    }
            } else {
                // No registered kit api: fall back to a default one chosen by the interface name
                (KitApiFinder.find(kitClass.name)
                    ?: when (kitClass.name) {
                        "com.bytedance.ies.bullet.kit.lynx.ILynxKitApi" -> LynxKit()
                        "com.bytedance.ies.bullet.kit.rn.IRnKitApi" -> RnKit()
                        else -> WebKit()
                    }.also {
                        // Only a fallback kit reaches this step, because also binds to the when
                        // result; a found API is registered as a kit API only.
                        ClassBoundAdapter.adapt(it).let { kitRegistration ->
                            coreBuilder.registerKit(kitRegistration)
                        }
                    })
                    ?.let { kit ->
                        kitApis[kit.javaClass] = kit
                        coreBuilder.registerKitApi(kit)
                    }
            }
        }
    }

    override fun provideCore() = core

}
