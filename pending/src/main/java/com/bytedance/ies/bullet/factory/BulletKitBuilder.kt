/*
 * Builds Bullet instances from a BulletDependencies object. createBuilder fills a service registry
 * with providers for routing, web, settings and containers, and adds business providers only when
 * the dependencies are a BaseBulletDepend. createBullet resolves the bid and makes a fresh
 * builder. It registers that builder's per-bid core builder globally, enables the Lynx and Web kit
 * APIs, lets an optional initializer adjust the builder, builds the instance and then registers a
 * provider for it with the event center. Each createBullet call constructs new provider objects,
 * so services are not shared between instances.
 */
package com.bytedance.ies.bullet.factory

import com.bytedance.ies.bullet.base.BulletDependencies
import com.bytedance.ies.bullet.base.BulletInstance
import com.bytedance.ies.bullet.base.BulletLoader
import com.bytedance.ies.bullet.core.BulletCore
import com.bytedance.ies.bullet.core.BulletCoreProvider
import com.bytedance.ies.bullet.core.context.BulletContextBuilder
import com.bytedance.ies.bullet.core.event.BulletEventCenter
import com.bytedance.ies.bullet.service.base.impl.registry.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.IRouterService
import com.bytedance.ies.bullet.service.base.ISchemaProvider
import com.bytedance.ies.bullet.service.base.ISettingsService
import com.bytedance.ies.bullet.service.base.IContainerService
import com.bytedance.ies.bullet.service.base.IMonitorService
import com.bytedance.ies.bullet.service.base.IContainerStandardMonitorService
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.PageService
import com.bytedance.ies.bullet.service.base.PopupService
import com.bytedance.ies.bullet.service.base.UriConverter
import com.bytedance.ies.bullet.service.base.web.IWebService
import com.bytedance.ies.bullet.service.base.web.IWebExtensionService
import com.bytedance.ies.bullet.service.base.web.IWebPrecreateService
import com.bytedance.ies.bullet.service.base.web.IWebBridgeProvider
import com.bytedance.ies.bullet.service.base.diagnose.IDiagnoseService
import com.bytedance.ies.bullet.service.base.lynx.ILynxService
import com.bytedance.ies.bullet.service.router.RouterService
import com.bytedance.ies.bullet.service.webkit.WebKitService
import com.bytedance.ies.bullet.service.web.extension.ExtensionServiceProvider
import com.bytedance.ies.bullet.service.web.precreate.PrecreateServiceProvider
import com.bytedance.ies.bullet.service.web.preload.PreloadBridgeProvider
import com.bytedance.ies.bullet.enumswitch.BooleanSettings
import com.bytedance.ies.bullet.enumswitch.SettingsProvider
import com.bytedance.ies.bullet.prerender.ContainerConfig
import com.bytedance.ies.bullet.prerender.ContainerProvider
import com.bytedance.ies.bullet.service.page.PageServiceProvider
import com.bytedance.ies.bullet.service.popup.PopupServiceProvider
import com.bytedance.ies.bullet.service.schema.SchemaServiceProvider
import com.bytedance.ies.bullet.service.monitor.MonitorServiceProvider
import com.bytedance.ies.bullet.service.monitor.ContainerStandardMonitorProvider
import com.bytedance.ies.bullet.diagnose.DiagnoseService
import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ies.bullet.kit.resourceloader.ResourceLoaderKit
import com.bytedance.ies.bullet.kit.web.IWebKitApi
import com.bytedance.kit.nglynx.LynxKit

/**
 * The same dependencies object is passed to the base loader and returned by getDepend, so both see
 * one instance.
 */
class BulletKitBuilder(private val depend: BulletDependencies) : BulletLoader(depend) {

    override fun getDepend(): BulletDependencies {
        return depend
    }

    override fun createBuilder(): BulletInstance.BulletBuilder {
        val application = depend.appInfo.application
        // The debug flag feeds the boolean settings: setEnabled gets true in a debug environment
        // and false otherwise.
        val isDebug = depend.appInfo.environment.isDebug

        return newBuilder().apply {
            // These base providers are registered for every dependencies type, before the cast
            // below can end the block early.
            registry.setProvider(IRouterService::class.java, RouterService(application))
                .setProvider(IWebService::class.java, WebKitService())
                .setProvider(IWebExtensionService::class.java, ExtensionServiceProvider())
                .setProvider(IWebPrecreateService::class.java, PrecreateServiceProvider())
                .setProvider(IWebBridgeProvider::class.java, PreloadBridgeProvider())
                .setProvider(
                    ISettingsService::class.java,
                    SettingsProvider(BooleanSettings.Builder().setEnabled(isDebug).build())
                )
                .setProvider(
                    IContainerService::class.java,
                    ContainerProvider(ContainerConfig.ContainerConfigBuilder().build())
                )

            //处理业务的服务注入
            val depend = depend as? BaseBulletDepend ?: return@apply
            // Reached only when depend is a BaseBulletDepend; for any other BulletDependencies the
            // apply block returns early and the builder holds just the base providers. A null
            // networkConfig makes the standard monitor provider receive true.
            registry
                .setProvider(
                    PageService::class.java,
                    PageServiceProvider(depend.storageConfig)
                )
                .setProvider(
                    PopupService::class.java,
                    PopupServiceProvider(depend.adDependency)
                )
                .setProvider(
                    UriConverter::class.java,
                    SchemaServiceProvider(depend.schemaProvider as ISchemaProvider)
                )
                .setProvider(
                    IMonitorService::class.java,
                    MonitorServiceProvider(depend.options, depend.networkConfig)
                )
                .setProvider(
                    IDiagnoseService::class.java,
                    DiagnoseService(depend.diagnoseConfig)
                )
                .setProvider(
                    IResourceLoaderService::class.java,
                    ResourceLoaderKit(application).apply {
                        // The resource loader is initialised with its config before it is handed
                        // to the registry.
                        init(depend.resourceLoaderConfig)
                    }
                )
                .setProvider(
                    ILynxService::class.java,
                    LynxKit(depend.monitorConfig)
                )
                .setProvider(
                    IContainerStandardMonitorService::class.java,
                    ContainerStandardMonitorProvider(depend.networkConfig?.enabled ?: true)
                )
        }
    }

    /**
     * The bid resolves like this: an empty bid becomes appInfo.defaultBid, while "feed" is used as
     * given. The resolved bid then keys the global service registry, the core builder lookup and
     * the event center registration.
     */
    override fun createBullet(bid: String): BulletInstance {
        val application = depend.appInfo.application
        val appInfo = BulletContextBuilder(depend.appInfo.application).apply {
            this.bid = if (bid.isEmpty()) depend.appInfo.defaultBid else bid
            environment = depend.appInfo.environment
        }
        // A new builder on each call gives this bid its own freshly constructed provider objects.
        val builder = createBuilder()
        // The per-bid core builder is registered under the resolved bid before the instance is
        // built.
        BulletServiceRegistry.getInstance().register(
            appInfo.bid,
            builder.registry.forBid(appInfo.bid).coreBuilder
        )
        val bulletBuilder = builder.enableKitApi(ILynxKitApi::class.java)
            .enableKitApi(IWebKitApi::class.java)
            .setApplication(application)
            .setAppInfo(appInfo)
            .also {
                // Runs only when an initializer is set, after kit APIs, application and context
                // are attached and before build, so it receives the fully configured builder.
                initializer?.initialize(it, appInfo)
            }
        val bulletInstance = bulletBuilder.build()
        // Registration happens after build, so the provider only ever returns a finished instance.
        BulletEventCenter.register(
            appInfo.bid,
            object : BulletCoreProvider {
                fun getBullet(): BulletInstance {
                    return bulletInstance
                }

                // Hands the event center the instance captured above, cast to
                // BulletCore.BulletKit.
                override fun getBulletState(): BulletCore.BulletKit? {
                    return getBullet() as BulletCore.BulletKit
                }

            }
        )
        return bulletInstance
    }
}
