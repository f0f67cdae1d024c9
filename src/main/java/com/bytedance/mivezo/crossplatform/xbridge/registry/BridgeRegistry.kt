/*
 * Assembles the bridge method classes and bridge service instances offered to a container.
 * getBridgeClasses makes sure host dependencies are installed, then returns AppXBridgeMethod
 * followed by the classes HostDependencies registers. getBridgeServices builds the app's own
 * bridges around the given registry and appends platform services. getPlatformServices derives
 * those services from the classes, the Context and the registry.
 */
package com.bytedance.mivezo.crossplatform.xbridge.registry

import android.content.Context
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.b.a_2
import com.bytedance.ies.xbridge.c_2
import com.bytedance.ies.xbridge.d_2
import com.bytedance.ies.xbridge.g
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
import com.bytedance.ies.xbridge.platform.bullet.bridge.BridgeProviders
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.AppInfoBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.AppInfoBridge2
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.CloseBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.FetchBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.LogoutBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.NetworkStatusBridge
import com.bytedance.mivezo.crossplatform.xbridge.bridges2.OpenGalleryMethod
import com.bytedance.mivezo.crossplatform.xbridge.bridges2.OpenPageMethod
import com.bytedance.mivezo.crossplatform.xbridge.bridges2.PlayTtsMethod
import com.bytedance.mivezo.crossplatform.xbridge.bridges2.SendLogMethod
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.StopTtsBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.TakePhotoBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.ToastBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.UploadFileBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.UploadPhotoBridge
import com.bytedance.ultraman.crossplatform.xbridge.bridges2.UserInfoBridge
import com.bytedance.mivezo.crossplatform.xbridge.method.AppXBridgeMethod

object BridgeRegistry {

    fun getBridgeClasses(): List<Class<out d_2>> {
        HostDependencies.initHostDependencies()
        val result = mutableListOf<Class<out d_2>>()
        result.add(AppXBridgeMethod::class.java)
        // If the lookup or its values are null, the list holds only AppXBridgeMethod.
        HostDependencies.getBridgeRegistry().a(g.ALL)?.values?.let {
            result.addAll(it)
        }
        return result
    }

    /**
     * Builds fresh instances on each call, with app bridges first and platform services last. Most
     * are bound to providerFactory, while AppInfoBridge, AppInfoBridge2, FetchBridge and
     * ToastBridge take no arguments.
     */
    fun getBridgeServices(providerFactory: ServiceRegistry): List<a_2> {
        val result: MutableList<a_2> = mutableListOf()
        result.add(AppInfoBridge())
        result.add(AppInfoBridge2())
        result.add(OpenPageMethod(providerFactory))
        result.add(CloseBridge(providerFactory))
        result.add(LogoutBridge(providerFactory))
        result.add(FetchBridge())
        result.add(UploadFileBridge(providerFactory))
        result.add(ToastBridge())
        result.add(UserInfoBridge(providerFactory))
        result.add(TakePhotoBridge(providerFactory))
        result.add(UploadPhotoBridge(providerFactory))
        result.add(OpenGalleryMethod(providerFactory))
        result.add(SendLogMethod(providerFactory))
        result.add(PlayTtsMethod(providerFactory))
        result.add(StopTtsBridge(providerFactory))
        result.add(NetworkStatusBridge(providerFactory))
        result.addAll(getPlatformServices(providerFactory))
        return result
    }

    fun getPlatformServices(providerFactory: ServiceRegistry): List<a_2> {
        // getBridgeClasses runs again here, so each call repeats the host-dependency check and
        // passes every class to c_2.a.
        for (clazz in getBridgeClasses()) {
            c_2.a(clazz, null, "")
        }
        // Context and registry both come from providerFactory, so the built providers see the same
        // container as the app bridges above.
        val nativePlatformModel = XBridgeContextProviderFactory()
        nativePlatformModel.a(Context::class.java, providerFactory.get(Context::class.java))
        nativePlatformModel.a(ServiceRegistry::class.java, providerFactory)
        return BridgeProviders.buildProviders(
            nativePlatformModel,
            providerFactory,
            listOf(com.bytedance.ies.xbridge.platform.lynx.b_2()),
            ""
        )
    }
}
