/*
 * The a method returns a fresh TestBridgeProvider, and the b method passes through
 * BridgeRegistry's list. TestBridgeProvider answers with its name and two factories. Its b factory
 * yields no providers. Its c factory yields one PRIVATE bridge named "testJsBridge", built with
 * the registry the provider was created with.
 */
package com.bytedance.mivezo.crossplatform.bullet.ky

import com.bytedance.mivezo.crossplatform.xbridge.registry.BridgeRegistry
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import org.json.JSONObject

/**
 * Supplies the container's bridges: one test provider through a, the app's bridges and the
 * platform services from BridgeRegistry through b.
 */
class JsBridgeProvider : com.bytedance.ies.bullet.core.c.b.a_2() {

    /**
     * Jsb Provider
     */
    override fun a(providerFactory: ServiceRegistry): List<com.bytedance.ies.bullet.core.c.a.n> {
        // Wraps the registry given here, so the test bridge later built by TestBridgeListFactory
        // receives this same registry.
        return listOf(TestBridgeProvider(providerFactory))
    }

    /**
     * Xb Provider
     */
    override fun b(providerFactory: ServiceRegistry): List<com.bytedance.ies.bullet.service.base.b.a_2> {
        // Whatever BridgeRegistry returns, including an empty list, is handed on unchanged.
        return BridgeRegistry.getBridgeServices(providerFactory)
    }

    class TestBridgeProvider(private val providerFactory: ServiceRegistry) :
        com.bytedance.ies.bullet.core.c.a.n {

        /**
         * demo Provider
         */
        override fun a(): String = "Test"


        /**
         * Returns the shared singleton object, so every TestBridgeProvider hands out the same
         * factory; each invocation returns an empty list.
         */
        override fun b(): (ServiceRegistry) -> List<com.bytedance.ies.bullet.core.c.a.n> =
            EmptyBridgeListFactory


        /**
         * Unlike b, this creates a new factory on every call, because the inner class is bound to
         * this instance and its providerFactory.
         */
        override fun c(): (ServiceRegistry) -> List<com.bytedance.ies.bullet.service.base.b.a_2> =
            TestBridgeListFactory()

        object EmptyBridgeListFactory :
            (ServiceRegistry) -> List<com.bytedance.ies.bullet.core.c.a.n> {
            override fun invoke(providerFactory: ServiceRegistry): List<com.bytedance.ies.bullet.core.c.a.n> = listOf()
        }

        /**
         * test JsBridge Factory
         */
        inner class TestBridgeListFactory :
            (ServiceRegistry) -> List<com.bytedance.ies.bullet.service.base.b.a_2> {
            override fun invoke(factory: ServiceRegistry): List<com.bytedance.ies.bullet.service.base.b.a_2> {
                // The bridge is constructed with the providerFactory captured by the enclosing
                // TestBridgeProvider, not with the factory argument passed to invoke.
                return listOf(
                    object : com.bytedance.ies.bullet.core.c.a.e(providerFactory) {
                        override fun a(): com.bytedance.ies.bullet.service.base.b.a_2.a_3 =
                            com.bytedance.ies.bullet.service.base.b.a_2.a_3.PRIVATE

                        // "testJsBridge" is the name this bridge reports through d.
                        override fun d(): String = "testJsBridge"

                        override fun O() {

                        }

                        override fun a(
                            params: JSONObject,
                            callback: com.bytedance.ies.bullet.service.base.b.a_2.c_2
                        ) {

                        }
                    }
                )
            }
        }


    }

}
