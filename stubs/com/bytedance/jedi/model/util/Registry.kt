// Stand-in for the data-layer SDK's registry and Optional helper.
package com.bytedance.jedi.model.util

import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.ofNullable
import java.util.concurrent.ConcurrentHashMap

/** A thread-safe map of registered entries. */
class Registry<K, V> {
    private val entries = ConcurrentHashMap<K, V>()

    fun put(key: K, value: V) {
        entries[key] = value
    }

    fun get(key: K): V? = entries[key]
}

fun <T> T?.optional(): Optional<T> = ofNullable()
