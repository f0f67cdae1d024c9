/*
 * Keeps a process-wide table from namespace to an AccessControl that holds each registered bridge
 * name's access level. register fills the table, and findBridge and hasBridge query it, yielding
 * null or false for an unknown namespace or name.
 */
package com.bytedance.sdk.xbridge.cn.registry

import com.bytedance.sdk.xbridge.cn.registry.core.MethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core_api.contract.BridgeRegistrar
import java.util.concurrent.ConcurrentHashMap

object BridgeRegistry : BridgeRegistrar {

    /**
     * Namespace -> ( bridge name -> access level )
     */
    private val namespaceBridges: ConcurrentHashMap<String, AccessControl> = ConcurrentHashMap()

    fun findBridge(namespace: String, bridgeName: String): AccessControl.AccessLevel? {
        return namespaceBridges[namespace]?.findAccess(bridgeName)
    }


    fun hasBridge(namespace: String, bridgeName: String): Boolean {
        return namespaceBridges[namespace]?.findAccess(bridgeName) != null
    }

    override fun register(name: String, namespace: String, access: MethodRegistry.BridgeAccess) {
        // The namespace's AccessControl is created on its first registration and reused
        // afterwards.
        var control = namespaceBridges[namespace]
        if (control == null) {
            control = AccessControl()
            namespaceBridges[namespace] = control
        }
        control.register(name, access.access)
    }
}
