/*
 * Provides the knowledge-list source for channel-detail preloading: it fetches
 * ChannelV1KnowledgeListModel through ChannelApi, keeps results in an ExpiringCache whose expiry
 * comes from ChannelDetailPreloadSettings, and picks the transform applied to fetched models. Each
 * override first asks PatchProxy and returns its result when supported; otherwise it runs its own
 * logic or the PreloadSource default. getTransform switches on fetchToCacheMergeStrategy: 0 keeps
 * the default transform, and any other value drops models whose knowledge list is null or empty.
 */
package com.bytedance.mivezo.channel.detail.card.knowledge

import io.reactivex.Observable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.jedi.model.ext.cache.guava.b_2
import com.bytedance.ultraman.channel.api.ChannelApi
import com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeListModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListRequest
import com.bytedance.mivezo.channel.preload.repository.ExpiringCache
import com.bytedance.mivezo.channel.preload.repository.PreloadSource
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository
import com.bytedance.ultraman.channel.request.isPreloadString

object KnowledgeListSource : PreloadSource<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel> {
    /**
     * Built once when the object is initialized, so the expiry setting is read only at that
     * moment, not on each access.
     */
    private val cache: b_2<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel> =
        ExpiringCache<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>(
            -1L,
            ChannelDetailPreloadSettings.getConfig().homePageConfig.knowledgeListApiConfig.cacheExpiredTime
        )

    override fun getCache() = this.cache

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns a reference to NonEmptyKnowledgeFilter.filter, which maps a model either to itself
     * or to null.
     */
    private fun nonEmptyTransform(): Function1<ChannelV1KnowledgeListModel?, ChannelV1KnowledgeListModel?> =
        NonEmptyKnowledgeFilter::filter

    override fun getTransform(): Function1<ChannelV1KnowledgeListModel?, ChannelV1KnowledgeListModel?> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2089
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Function1<ChannelV1KnowledgeListModel?, ChannelV1KnowledgeListModel?>
        }
        // Example: a strategy of 0 returns PreloadSource's default transform; 1 or any other value
        // returns the non-empty filter, so a model with an empty knowledge list becomes null.
        return if (ChannelDetailPreloadSettings.getConfig().homePageConfig.knowledgeListApiConfig.fetchToCacheMergeStrategy == 0) {
            super.getTransform()
        } else {
            nonEmptyTransform()
        }
    }

    override fun fetch(req: ChannelV1KnowledgeListRequest): Observable<ChannelV1KnowledgeListModel> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(req),
            this,
            quickRedirect,
            false,
            2090
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Observable<ChannelV1KnowledgeListModel>
        }
        // isPreloadString is captured before req.release() and passed as its own argument, so the
        // API call does not have to read it from req after the release.
        val preloadString = req.isPreloadString
        req.release()
        return ChannelApi.getApi().fetchChannelKnowledgeList(req, preloadString)
    }

    /**
     * Both repository factories add only the PatchProxy check and otherwise return the
     * PreloadSource defaults unchanged.
     */
    override fun createFallbackRepository(): SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2091
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>
        }
        return super.createFallbackRepository()
    }

    override fun createRepository(): SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2092
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>
        }
        return super.createRepository()
    }

    private object NonEmptyKnowledgeFilter {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        fun filter(model: ChannelV1KnowledgeListModel?): ChannelV1KnowledgeListModel? {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(model),
                this,
                quickRedirect,
                false,
                2088
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ChannelV1KnowledgeListModel?
            }
            // A null model, null data, null list or empty list all yield null; a model whose list
            // holds two items is returned unchanged.
            return model?.takeIf {
                it.data?.knowledgeList?.isNotEmpty() ?: false
            }
        }
    }

}
