// Stand-in for the Bullet container SDK's service registry: services by bullet id and class; a
// service not registered for a bullet falls back to the default bullet's.
package com.bytedance.ies.bullet.service.base.registry

import java.util.concurrent.ConcurrentHashMap

/** A set of services to register for one bullet. */
class ServiceMap private constructor(val services: Map<Class<*>, Any>) {
    class Builder {
        private val services = LinkedHashMap<Class<*>, Any>()
        fun <T : Any> setProvider(clazz: Class<T>, service: T): Builder = apply { services[clazz] = service }
        fun build(): ServiceMap = ServiceMap(LinkedHashMap(services))
    }
}

object BulletServiceRegistry {
    const val DEFAULT_BID = "default_bid"

    private val services = ConcurrentHashMap<String, ConcurrentHashMap<Class<*>, Any>>()
    private val sessions = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    @JvmStatic fun getInstance(): BulletServiceRegistry = this
    @JvmStatic fun instance(): BulletServiceRegistry = this
    @JvmStatic fun registry(): BulletServiceRegistry = this

    fun <T : Any> register(bid: String, clazz: Class<T>, service: T) {
        services.getOrPut(bid) { ConcurrentHashMap() }[clazz] = service
    }

    fun register(bid: String, map: ServiceMap) {
        services.getOrPut(bid) { ConcurrentHashMap() }.putAll(map.services)
    }

    fun <T> getService(bid: String, clazz: Class<T>): T? {
        val service = services[bid]?.get(clazz) ?: services[DEFAULT_BID]?.get(clazz) ?: return null
        @Suppress("UNCHECKED_CAST")
        return if (clazz.isInstance(service)) service as T else null
    }

    fun <T> getService(clazz: Class<T>): T? = getService(DEFAULT_BID, clazz)

    fun <T> get(clazz: Class<T>): T? = getService(clazz)

    /** Values kept for one page session. */
    fun getSessionContext(sessionId: String): MutableMap<String, Any?> =
        sessions.getOrPut(sessionId) { java.util.Collections.synchronizedMap(HashMap()) }
}
