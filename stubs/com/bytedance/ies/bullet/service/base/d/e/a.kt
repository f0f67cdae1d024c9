// Stand-in for the Bullet container SDK's global service registry: one instance per service key.
package com.bytedance.ies.bullet.service.base.d.e

import com.bytedance.ies.bullet.service.base.a.b_2
import java.util.concurrent.ConcurrentHashMap

class a private constructor() {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /** Registers a service under its key. */
    fun a(clazz: Class<*>, service: b_2) {
        services[clazz] = service
    }

    /** The service registered under the key, or null. */
    fun <T> a(clazz: Class<T>): T? {
        val service = services[clazz] ?: return null
        @Suppress("UNCHECKED_CAST")
        return if (clazz.isInstance(service)) service as T else null
    }

    companion object {
        private val instance = a()

        @JvmStatic
        fun a(): a = instance
    }
}
