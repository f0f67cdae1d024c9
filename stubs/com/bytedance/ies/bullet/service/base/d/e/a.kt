// Stand-in for the Bullet container SDK's global service registry, under its short name: the same
// registry as BulletServiceRegistry, for the default bullet.
package com.bytedance.ies.bullet.service.base.d.e

import com.bytedance.ies.bullet.service.base.a.b_2
import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry

class a private constructor() {
    private val registry = BulletServiceRegistry.getInstance()

    /** Registers a service under its key, for the default bullet. */
    fun a(clazz: Class<*>, service: b_2) {
        @Suppress("UNCHECKED_CAST")
        registry.register(BulletServiceRegistry.DEFAULT_BID, clazz as Class<Any>, service)
    }

    /** The service registered under the key, or null. */
    fun <T> a(clazz: Class<T>): T? = registry.getService(clazz)

    companion object {
        private val instance = com.bytedance.ies.bullet.service.base.d.e.a()

        @JvmStatic
        fun a(): a = instance
    }
}
