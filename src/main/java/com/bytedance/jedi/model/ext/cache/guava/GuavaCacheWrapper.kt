/*
 * Wraps a RealCache so callers can read it as a list of pairs and store nullable values.
 */
package com.bytedance.jedi.model.ext.cache.guava

import com.bytedance.jedi.model.guava.cache.RealCache

internal class GuavaCacheWrapper<K, V>(
    private val mRealCache: RealCache<K, V>
) {
    fun clear() {
        mRealCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun entries(): MutableList<Pair<K, V?>> {
        val entries = mRealCache.asMap()
        val rs = mutableListOf<Pair<K, V?>>()
        // Builds a new list from the map view, so edits to rs never reach the cache.
        for ((k, v) in entries) {
            rs.add(k as K to v as V?)
        }
        return rs
    }

    fun get(key: K): V? = mRealCache.get(key)

    fun put(key: K, value: V?) {
        // A null value is never stored; it deletes the key instead.
        if (value != null) {
            mRealCache.put(key, value)
        } else {
            mRealCache.remove(key)
        }
    }

}
