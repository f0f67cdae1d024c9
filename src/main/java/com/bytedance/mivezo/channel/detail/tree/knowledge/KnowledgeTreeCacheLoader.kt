/*
 * Adapts the knowledge tree repository to the resource cache base. String keys become tree
 * requests, fetches go to the injected repository, and cache lookups use the cache that repository
 * exposes, so both read and write one store.
 */
package com.bytedance.mivezo.channel.detail.tree.knowledge

import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeTreeModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeRequest
import com.bytedance.mivezo.channel.cache.AbstractResourceCache
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository
import com.bytedance.ultraman.channel.request.isRequestPreload

open class KnowledgeTreeCacheLoader(private val repository: SinglePreloadRepository<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>) : AbstractResourceCache<String, ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>() {
    override val fetcher: SinglePreloadRepository<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>
        get() = repository

    override fun getCache(): GuavaMemoryCache<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>? {
        return fetcher.getCacheSource()
    }

    /**
     * Each call builds a new request from the key and 2, flagged as a preload, which
     * KnowledgeTreeRepository.fetch reads through isPreloadString.
     */
    override fun toRequest(key: String): ChannelV1KnowledgeTreeRequest {
        val request = ChannelV1KnowledgeTreeRequest(key, 2)
        request.isRequestPreload.setValue(true)
        return request
    }
}
