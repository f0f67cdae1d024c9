// Stand-in for the cache SDK's entry: something held in a cache that can let go of what it holds.
package com.bytedance.base.core.cache

interface CacheEntry {
    fun release()
}
