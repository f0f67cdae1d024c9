/*
 * Provides a BaseCache backed by a builder-made cache, with every operation forwarded through
 * GuavaCacheWrapper.
 */
package com.bytedance.jedi.model.ext.cache.guava

import com.bytedance.jedi.model.cache.BaseCache
import com.bytedance.jedi.model.guava.cache.CacheBuilder

open class GuavaMemoryCache<K, V>(maxSize: Long = -1) : BaseCache<K, V>() {
    private val cache: GuavaCacheWrapper<K, V> =
        GuavaCacheWrapper(if (maxSize > 0) {
            CacheBuilder.newBuilder()
                .maximumSize(maxSize)
                .build()
        } else {
            CacheBuilder.newBuilder()
                .build()
        })

    override fun entries(): MutableList<Pair<K, V?>> = cache.entries()

    override fun clear() {
        cache.clear()
    }

    override fun get(key: K): V? = cache.get(key)

    override fun put(key: K, value: V) {
        cache.put(key, value)
    }

}
