/*
 * Maps each class key to a provider and returns typed instances on lookup, so a service can be
 * registered as a fixed object, an instance or a factory. Replacing or removing an entry first
 * calls clear on the provider being dropped.
 */
package com.bytedance.ies.bullet.core.provider

import com.bytedance.ies.bullet.service.context.ServiceContext
import java.util.concurrent.ConcurrentHashMap

class ServiceRegistry : ServiceContext {

    private val providers = ConcurrentHashMap<Class<*>, Provider<*>>()

    class FunctionProvider(private val provider: () -> Any?) : Provider<Any?> {
        override fun get() = provider.invoke()

        override fun clear() {
        }
    }

    fun copy(): ServiceRegistry = ServiceRegistry().also {
        // Each copied entry calls the source provider on every get, so the copy keeps using that
        // provider even if this registry later replaces it.
        providers.forEach { (clazz, p) -> it.providers[clazz] = FunctionProvider { p.get() } }
    }

    fun mergeFrom(other: ServiceRegistry) {
        // Entries with the same key are overwritten without calling clear on the replaced
        // providers.
        providers.putAll(other.providers)
    }

    fun <T> remove(clazz: Class<T>) {
        providers[clazz]?.clear()
        providers.remove(clazz)
    }

    /**
     * Gives null when nothing is registered, when the provider yields null, or when the value is
     * not an instance of clazz; a String stored under Integer gives null rather than a cast
     * failure.
     */
    fun <T> get(clazz: Class<T>): T? = providers[clazz]?.get()?.let {
        if (clazz.isAssignableFrom(it::class.java)) {
            @Suppress("UNCHECKED_CAST")
            it as T
        } else null
    }

    fun <T> put(clazz: Class<T>, o: T) = setProvider(clazz, StrongProvider(o))

    fun <T> setInstance(clazz: Class<T>, o: T) = setProvider(clazz, WeakProvider(o))

    fun <T> setProvider(clazz: Class<T>, provider: Provider<out T>) {
        providers[clazz]?.let {
            // Setting the same provider object again skips clear, so re-registering it keeps its
            // state.
            if (it !== provider) {
                it.clear()
            }
        }
        providers[clazz] = provider
    }
    fun <T> setFactory(clazz: Class<T>, provider: () -> T?) {
        providers[clazz]?.clear()
        providers[clazz] = FunctionProvider(provider)
    }
}
