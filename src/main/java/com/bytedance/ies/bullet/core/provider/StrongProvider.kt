/*
 * Holds a value by strong reference until clear() drops it.
 */
package com.bytedance.ies.bullet.core.provider

class StrongProvider<T>(private var value: T?) : Provider<T> {
    override fun get(): T? {
        return value
    }

    override fun clear() {
        value = null
    }
}
