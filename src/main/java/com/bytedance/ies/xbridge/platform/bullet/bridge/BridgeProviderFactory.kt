/*
 * Wraps one TypeAdapter2 bridge method as a Bullet BaseBridgeHandler. On construction the handler
 * registers an event emitter and a session-id source with the XBridge context factory, binds the
 * method to that factory and maps the method's privacy to a bridge access scope. For each call,
 * the engine type of the current Bullet container selects a BridgePlatform. A Processor turns the
 * JSON params into BridgeParams, and the method runs with a ResultCallback that converts its
 * result map back into the Bullet callback and reports failures through a host log dependency. The
 * nested helpers keep a reference to the provider so they look up the container at call time
 * rather than capturing it once.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.bullet.core.conflict.BaseBridgeHandler
import com.bytedance.ies.bullet.core.bridge.base.BulletEvent
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.ies.bullet.service.base.h.EngineType
import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.adapter.Processor
import com.bytedance.ies.xbridge.adapter.SessionIdSource
import com.bytedance.ies.xbridge.base.runtime.depend.DependRegistry
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
import com.bytedance.ies.xbridge.utils.JsonConverter
import org.json.JSONObject

internal object BridgeProviderFactory {

    @JvmStatic
    fun createBridgeProvider(
        bridgeMethod: TypeAdapter2,
        xBridgeContextProviderFactory: XBridgeContextProviderFactory,
        bulletContextProviderFactory: ServiceRegistry,
        processors: List<Processor> = emptyList(),
        useProcessors: Boolean = false
    ): BaseBridgeHandler {
        // The same ServiceRegistry is passed both as the stored field and as the base handler's
        // registry.
        return BulletBridgeProvider(
            xBridgeContextProviderFactory,
            useProcessors,
            processors,
            bridgeMethod,
            bulletContextProviderFactory,
            bulletContextProviderFactory
        )
    }

    private class BulletBridgeProvider(
        private val xBridgeContextProviderFactory: XBridgeContextProviderFactory,
        private val useProcessors: Boolean,
        private val processors: List<Processor>,
        private val bridgeMethod: TypeAdapter2,
        private val bulletContextProviderFactory: ServiceRegistry,
        serviceRegistry: ServiceRegistry
    ) : BaseBridgeHandler(serviceRegistry) {

        private var enabled: Boolean = false

        /**
         * Assigned once in init from the method's privacy and returned unchanged by getScope.
         */
        private var access: XBridgeProvider.BridgeAccess
        
        override fun getScope(): XBridgeProvider.BridgeAccess {
            return access
        }

        override fun isEnabled(): Boolean {
            return enabled
        }

        override fun getName(): String {
            return bridgeMethod.methodName()
        }

        override fun onDestroy() {
            super.onDestroy()
            bridgeMethod.release()
        }

        init {
            // Both providers are registered before bind, so the factory already holds them when
            // the method receives it.
            xBridgeContextProviderFactory.register(TypeAdapter2.EventEmitter::class.java, EventListener(this))
            xBridgeContextProviderFactory.register(SessionIdSource::class.java, SessionIdProvider(this))
            bridgeMethod.bind(xBridgeContextProviderFactory)
            access = toProviderPrivacy(bridgeMethod.privacy())
        }

        private fun findContainer(): BulletContainer? {
            // The container is read from the base handler's registry on every call, so this
            // returns null whenever no container is registered.
            return contextProviderFactory.get(BulletContainer::class.java)
        }

        protected fun resolvePlatform(): EngineType {
            val container = findContainer()
            val kitView = container?.kitView

            // A missing container or kit view falls back to RN.
            return kitView?.engineType ?: EngineType.RN
        }

        private fun resolveBridgePlatform(): BridgePlatform {
            // Any engine type other than WEB or LYNX resolves to RN.
            return when (resolvePlatform()) {
                EngineType.WEB -> BridgePlatform.WEB
                EngineType.LYNX -> BridgePlatform.LYNX
                EngineType.RN -> BridgePlatform.RN
                else -> BridgePlatform.RN
            }
        }

        private fun resolveLogDepend(): IHostLogDepend? {
            // The dependency registry in this provider's own context factory wins; the global
            // DependRegistry is used only when the local one is absent or has no log dependency,
            // and the result is null if neither has one.
            val provider = this.xBridgeContextProviderFactory.get(DependRegistry::class.java)
            if (provider != null) {
                val dep = provider.logDepend()
                if (dep != null) return dep
            }
            return DependRegistry.get()?.logDepend()
        }

        override fun handle(params: JSONObject, bridgeCallback: XBridgeProvider.BridgeCallback) {
            fun createCallback(bridgeCallback: XBridgeProvider.BridgeCallback): TypeAdapter2.Callback {
                return ResultCallback(this, bridgeCallback)
            }

            // The platform is resolved per call, so a container registered after construction is
            // still picked up.
            val platform = resolveBridgePlatform()
            val bridgeParams = resolveMethod(params, platform)
            val cb = createCallback(bridgeCallback)
            if (bridgeParams != null) {
                bridgeMethod.handle(bridgeParams, cb, platform)
            } else {
                // When no processor accepts the platform, the bridge method is never invoked and
                // the caller receives code -3.
                bridgeCallback.onError(-3, "Unsupported platform type")
            }
        }

        /**
         * With useProcessors, the registry's processor for the platform is used only if it also
         * reports support. Otherwise the first matching entry in the list wins, so list order
         * matters: with [A supporting WEB, B supporting WEB and LYNX] and platform LYNX, B handles
         * the call.
         */
        private fun resolveMethod(params: JSONObject, platform: BridgePlatform): BridgeParams? {
            if (useProcessors) {
                val processor = ProcessorRegistry.getProcessor(platform)
                if (processor != null && processor.supports(platform)) {
                    return processor.process(params)
                }
            }
            for (processor in processors) {
                if (processor.supports(platform)) {
                    return processor.process(params)
                }
            }
            return null
        }

        private fun toProviderPrivacy(privacy: TypeAdapter2.Privacy): XBridgeProvider.BridgeAccess {
            // Privacy values outside the three listed map to PRIVATE.
            return when (privacy) {
                TypeAdapter2.Privacy.PUBLIC -> XBridgeProvider.BridgeAccess.PUBLIC
                TypeAdapter2.Privacy.PROTECT -> XBridgeProvider.BridgeAccess.PROTECT
                TypeAdapter2.Privacy.PRIVATE -> XBridgeProvider.BridgeAccess.PRIVATE
                else -> XBridgeProvider.BridgeAccess.PRIVATE
            }
        }

        private class EventListener(private val bridgeProvider: BulletBridgeProvider) : TypeAdapter2.EventEmitter {

            override fun emit(eventName: String, params: BridgeParams?) {
                val container = bridgeProvider.findContainer()
                if (container != null) {
                    // Null params are sent as an empty JSONObject; when there is no container, the
                    // event is dropped silently.
                    val data = params?.let { JsonConverter.toJsonObject(it) } ?: JSONObject()
                    container.onEvent(object : BulletEvent{
                        override fun getEventName(): String {
                            return eventName
                        }

                        override fun getData(): Any {
                            return data
                        }
                    })
                }
            }
        }

        private class SessionIdProvider(private val bridgeProvider: BulletBridgeProvider) : SessionIdSource {
            override fun sessionId(): String {
                val container = bridgeProvider.findContainer()
                // Returns an empty string when there is no container or its session id is null.
                return container?.sessionId ?: ""
            }
        }

        private class ResultCallback(
            private val bridgeProvider: BulletBridgeProvider,
            private val bridgeCallback: XBridgeProvider.BridgeCallback
        ) : TypeAdapter2.Callback {

            override fun onResult(data: Map<String, Any?>) {
                // A missing or non-Int code counts as 1, which is success. For example,
                // {"msg":"x"} takes the success branch.
                val code: Int = data["code"] as? Int ?: 1
                val msg: String = data["msg"] as? String ?: ""
                // Used only for the logged report; a missing or non-map value becomes an empty
                // map.
                val errorData = data["data"] as? MutableMap<*, *> ?: mutableMapOf<String, Any>()
                // Code 1 is success; any other code is reported as a failure
                if (code != 1) {
                    val exData = mapOf<String, Any>(
                        "code" to code,
                        "error_message" to msg,
                        "method_name" to bridgeProvider.getName(),
                        "bridge_data" to errorData,
                        "platform" to bridgeProvider.resolveBridgePlatform().name
                    )

                    // A JSONObject payload is passed through as it is, a Map payload is wrapped,
                    // and anything else becomes an empty JSONObject.
                    bridgeCallback.onError(code, msg, data["data"] as? JSONObject ?: JSONObject(data["data"] as? Map<*, *> ?: emptyMap<Any, Any>()))

                    // Report JS error via LogDepend (Host-side DI)
                    try {
                        // The report is sent after the caller has already received the error, and
                        // any Throwable is swallowed, so logging cannot change or block the
                        // result.
                        val logDepend = bridgeProvider.resolveLogDepend()
                        logDepend?.reportJSBError(bridgeProvider.xBridgeContextProviderFactory, exData)
                    } catch (e: Throwable) {
                        // ignore
                    }
                } else {
                    // The whole result map, including code and msg, is forwarded as JSON.
                    bridgeCallback.onResult(JSONObject(data))
                }
            }

        }

    }
}
