/*
 * Holds one preload repository's options: an optional outer cache, four boolean flags, an optional
 * merge block and an optional apiCreator. Every default is false or null. It is a plain class with
 * hand-written equals, hashCode and toString over all seven properties, so two configs compare by
 * value.
 */
package com.bytedance.ultraman.channel.preload.repository

import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.mivezo.channel.preload.repository.RemoteFetcher

class SinglePreloadRepositoryConfig<REQ, RESP>(
        val outerCache: GuavaMemoryCache<REQ, RESP>? = null,
        val createInnerCache: Boolean = false,
        val fetcherSyncToInnerCache: Boolean = false,
        val fetcherSyncToOuterCache: Boolean = false,
        val outerCacheSyncToInnerCache: Boolean = false,
        val fetchToCacheMergeBlock: ((RESP) -> RESP?)? = null,
        val apiCreator: RemoteFetcher<REQ, RESP>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection means configs with different type arguments can still be equal,
        // because generics are erased at runtime.
        if (other !is SinglePreloadRepositoryConfig<*, *>) return false

        if (outerCache != other.outerCache) return false
        if (createInnerCache != other.createInnerCache) return false
        if (fetcherSyncToInnerCache != other.fetcherSyncToInnerCache) return false
        if (fetcherSyncToOuterCache != other.fetcherSyncToOuterCache) return false
        if (outerCacheSyncToInnerCache != other.outerCacheSyncToInnerCache) return false
        // Lambdas compare by identity, so two configs given separately created merge blocks are
        // never equal, even when the code of the blocks is the same.
        if (fetchToCacheMergeBlock != other.fetchToCacheMergeBlock) return false
        if (apiCreator != other.apiCreator) return false

        return true
    }

    /**
     * Uses the same seven fields, in the same order, as equals, and null members and false flags
     * add 0. With all defaults the hash is 0. With only createInnerCache set to true it runs 1,
     * 31, 961, 29791, 923521, 28629151.
     */
    override fun hashCode(): Int {
        var result = outerCache?.hashCode() ?: 0
        result = 31 * result + (if (createInnerCache) 1 else 0)
        result = 31 * result + (if (fetcherSyncToInnerCache) 1 else 0)
        result = 31 * result + (if (fetcherSyncToOuterCache) 1 else 0)
        result = 31 * result + (if (outerCacheSyncToInnerCache) 1 else 0)
        result = 31 * result + (fetchToCacheMergeBlock?.hashCode() ?: 0)
        result = 31 * result + (apiCreator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SinglePreloadRepositoryConfig(outerCache=$outerCache, createInnerCache=$createInnerCache, fetcherSyncToInnerCache=$fetcherSyncToInnerCache, fetcherSyncToOuterCache=$fetcherSyncToOuterCache, outerCacheSyncToInnerCache=$outerCacheSyncToInnerCache, fetchToCacheMergeBlock=$fetchToCacheMergeBlock, apiCreator=$apiCreator)"
    }


}
