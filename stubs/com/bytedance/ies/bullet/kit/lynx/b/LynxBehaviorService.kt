// Stand-in for the Bullet container SDK: the service that supplies the Lynx kit's behaviors and
// global properties.
package com.bytedance.ies.bullet.kit.lynx.b

import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.zenlafen.tasm.behavior.Behavior

/** The key the service is registered under. */
interface b_2 : com.bytedance.ies.bullet.service.base.a.b_2 {
    fun b(providerFactory: ServiceRegistry): MutableList<Behavior>
    fun e(providerFactory: ServiceRegistry): Map<String, Any>?
}

abstract class a_2 : b_2 {
    override fun b(providerFactory: ServiceRegistry): MutableList<Behavior> = mutableListOf()
    override fun e(providerFactory: ServiceRegistry): Map<String, Any>? = null
}
