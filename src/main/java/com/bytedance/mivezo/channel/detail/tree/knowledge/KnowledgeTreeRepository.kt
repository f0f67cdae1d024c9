/*
 * Supplies knowledge tree models to the preload framework. fetch builds the network call through
 * ChannelApi, and results are held in an expiring in-memory cache. getTransform picks the
 * transform applied to fetched models according to a settings flag.
 */
package com.bytedance.mivezo.channel.detail.tree.knowledge

import io.reactivex.Observable
import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.ultraman.channel.api.ChannelApi
import com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeTreeModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeRequest
import com.bytedance.mivezo.channel.preload.repository.ExpiringCache
import com.bytedance.mivezo.channel.preload.repository.PreloadSource
import com.bytedance.ultraman.channel.request.isPreloadString

object KnowledgeTreeRepository : PreloadSource<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel> {

    // Keeps a model only if it has nodes and its root node's status is not 2
    object KnowledgeTreeValidator : Function1<ChannelV1KnowledgeTreeModel?, ChannelV1KnowledgeTreeModel?> {

        override fun invoke(model: ChannelV1KnowledgeTreeModel?): ChannelV1KnowledgeTreeModel? {
            if (model == null) {
                return null
            }

            if (model.data?.nodeList.isNullOrEmpty()) return null

            // If no node's id matches rootNodeId, realRootNode is null and the model is kept. A
            // null rootNodeId is compared as an empty string.
            val realRootNode = model.data?.nodeList?.find {
                it.id == (model.data?.rootNodeId ?: "")
            }

            // A null status also passes, so only an explicit 2 rejects the model.
            if (realRootNode?.status == 2) return null

            return model
        }
    }

    override fun getCache(): GuavaMemoryCache<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel> {
        return cache
    }

    /**
     * The expiry time is read once, when the object initialises, so later config changes do not
     * alter it.
     */
    private val cache =
        ExpiringCache<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>(
            -1L,
            ChannelDetailPreloadSettings.getConfig().homePageConfig.knowledgeTreeApiConfig.cacheExpiredTime
        )


    override fun getTransform(): Function1<ChannelV1KnowledgeTreeModel?, ChannelV1KnowledgeTreeModel?> {
        // Unlike the cache expiry, the config is read on every call. Strategy 0 uses the
        // PreloadSource default, and any other value uses the validator.
        return if (ChannelDetailPreloadSettings.getConfig().homePageConfig.knowledgeTreeApiConfig.fetchToCacheMergeStrategy == 0)
            super.getTransform()
        else
            getMergeStrategy()
    }

    private fun getMergeStrategy(): Function1<ChannelV1KnowledgeTreeModel?, ChannelV1KnowledgeTreeModel?> {
        return KnowledgeTreeValidator
    }

    override fun fetch(request: ChannelV1KnowledgeTreeRequest): Observable<ChannelV1KnowledgeTreeModel> {
        // The query is read before release(), so it reflects the request as it was before being
        // released.
        val query = request.isPreloadString
        request.release()
        return ChannelApi.getApi().fetchChannelKnowledgeTree(request, query)
    }
}
