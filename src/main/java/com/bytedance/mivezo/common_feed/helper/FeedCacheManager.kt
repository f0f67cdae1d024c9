/*
 * Holds release-capable cache entries keyed by Int in a SparseArray and releases one of them or
 * all of them on request.
 */
package com.bytedance.mivezo.common_feed.helper

import android.util.SparseArray
import com.bytedance.base.core.cache.CacheEntry

object FeedCacheManager {
    private val entries = SparseArray<CacheEntry>()

    /**
     * 释放指定 key 对应的缓存；key 为 0 时释放全部并清空
     */
    fun releaseCache(hashCode: Int) {
        if (hashCode == 0) {
            val count = entries.size()
            if (count > 0) {
                for (index in 0 until count) {
                    val key = entries.keyAt(index)
                    val value = entries.get(key)
                    value.release()
                }
                entries.clear()
            }
        } else {
            // A single release leaves the entry in the array; only the key 0 path clears it.
            val value = entries.get(hashCode)
            value?.release()
        }
    }

}
