/*
 * Adapts a SinglePreloadRepository of knowledge lists into an AbstractResourceCache keyed by
 * String. The injected repository serves as the fetcher and, through getCacheSource, as the cache,
 * so lookups and fetches go to one repository. toRequest turns each string key into a request that
 * the base class can look up or fetch. Every override first asks PatchProxy and returns the
 * proxy's result instead when the call is reported as supported.
 */
package com.bytedance.mivezo.channel.detail.card.knowledge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.jedi.model.ext.cache.guava.b_2
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeListModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListRequest
import com.bytedance.mivezo.channel.cache.AbstractResourceCache
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository
import com.bytedance.ultraman.channel.request.isRequestPreload

open class KnowledgeListLoader constructor(private val repository: SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>) :
    AbstractResourceCache<String, ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>() {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override val fetcher: SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>
        get() = repository

    override fun getCache(): b_2<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2087
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as b_2<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>?
        }
        // The cache is taken from the same repository that is used as the fetcher, so the two stay
        // paired.
        return fetcher.getCacheSource()
    }

    override fun toRequest(key: String): ChannelV1KnowledgeListRequest {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(key),
            this,
            quickRedirect,
            false,
            2086
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ChannelV1KnowledgeListRequest
        }
        // The key becomes the request's first argument, with 0 as the second. For example, key
        // "abc" yields ChannelV1KnowledgeListRequest("abc", 0).
        return ChannelV1KnowledgeListRequest(
            key,
            0
        ).apply {
            // Every request built by this loader is marked as a preload
            // before it is returned.
            isRequestPreload.setValue(true)
        }
    }
}
