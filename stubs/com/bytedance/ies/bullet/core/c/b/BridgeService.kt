// Stand-in for the Bullet container SDK: the service that supplies a container's bridges.
package com.bytedance.ies.bullet.core.c.b

import com.bytedance.ies.bullet.core.c.a.n
import com.bytedance.ies.bullet.core.provider.ServiceRegistry

/** The key the bridge service is registered under. */
interface b_2 : com.bytedance.ies.bullet.service.base.a.b_2 {
    fun a(providerFactory: ServiceRegistry): List<n>
    fun b(providerFactory: ServiceRegistry): List<com.bytedance.ies.bullet.service.base.b.a_2>
}

/** A bridge service: a() gives bridge packages, b() platform bridge methods. */
abstract class a_2 : b_2 {
    override fun a(providerFactory: ServiceRegistry): List<n> = emptyList()
    override fun b(providerFactory: ServiceRegistry): List<com.bytedance.ies.bullet.service.base.b.a_2> = emptyList()
}
