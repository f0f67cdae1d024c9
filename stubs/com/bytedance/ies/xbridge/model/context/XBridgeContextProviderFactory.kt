// Stand-in for the bridge SDK: the objects a bridge method can look up (context, container, ...).
package com.bytedance.ies.xbridge.model.context

import java.util.concurrent.ConcurrentHashMap

open class XBridgeContextProviderFactory {
    private val providers = ConcurrentHashMap<Class<*>, Any>()

    fun <T> register(clazz: Class<T>, value: T?) {
        if (value == null) providers.remove(clazz) else providers[clazz] = value as Any
    }

    fun <T> get(clazz: Class<T>): T? {
        val value = providers[clazz] ?: return null
        @Suppress("UNCHECKED_CAST")
        return if (clazz.isInstance(value)) value as T else null
    }

    /** The same as register. */
    fun <T> a(clazz: Class<T>, value: T?) = register(clazz, value)

    /** The same as get. */
    fun <T> a(clazz: Class<T>): T? = get(clazz)
}
