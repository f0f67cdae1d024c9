/*
 * Prefetches channel detail data for the home page by passing channel ids to a knowledge-list
 * loader and a knowledge-tree loader. A master home-page switch gates both loaders, and each
 * loader also has its own settings flag. Both loaders are inner classes that read the outer cache
 * of their fallback repository. They share one PreloadListener, which is built lazily and started
 * on its first read. Its consume interval comes from settings, and clearing requests empties both
 * outer caches.
 */
package com.bytedance.mivezo.channel.detail.preload

import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings
import com.bytedance.mivezo.channel.detail.card.knowledge.KnowledgeListLoader
import com.bytedance.mivezo.channel.detail.card.knowledge.KnowledgeListSource
import com.bytedance.mivezo.channel.detail.tree.knowledge.KnowledgeTreeCacheLoader
import com.bytedance.mivezo.channel.detail.tree.knowledge.KnowledgeTreeRepository
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeListModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListRequest
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeTreeModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeRequest
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository
import com.bytedance.ultraman.channel.preload.repository.getOuterCache
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.ultraman.channel.task.PreloadListener
import com.bytedance.ultraman.channel.task.TaskManagerConfig
import com.bytedance.mivezo.channel.task.TaskManagerImpl
import com.bytedance.ultraman.utils.lazyValue

class HomePageChannelPreloadManager {
    private val treeApi: SinglePreloadRepository<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel> by lazyValue {
        KnowledgeTreeRepository.createFallbackRepository()
    }
    private val listApi: SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel> by lazyValue {
        KnowledgeListSource.createFallbackRepository()
    }
    /**
     * Both loaders hand back this one listener, so list and tree prefetch tasks go through the
     * same task manager; onStart runs once, the first time the lazy value is read.
     */
    private val channelPreloader: PreloadListener by lazyValue {
        createChannelPreloader().apply {
            onStart()
        }
    }
    private val knowledgeListPreloader: KnowledgeListLoader by lazyValue {
        KnowledgeListPreloader(listApi)
    }
    private val knowledgeTreePreloader: KnowledgeTreeCacheLoader by lazyValue {
        KnowledgeTreePreloader(treeApi)
    }

    companion object {
        /**
         * getInstance returns this one lazily built manager on every call, so the repositories,
         * loaders and listener are shared by all callers.
         */
        private val instance: Lazy<HomePageChannelPreloadManager> = lazyValue {
            HomePageChannelPreloadManager()
        }

        fun getInstance(): HomePageChannelPreloadManager {
            return instance.value
        }
    }

    private inner class KnowledgeTreePreloader(repository: SinglePreloadRepository<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>) :
        KnowledgeTreeCacheLoader(repository) {

        /**
         * Returns the outer cache of the inherited fetcher, which may be null.
         */
        override fun getCache(): GuavaMemoryCache<ChannelV1KnowledgeTreeRequest, ChannelV1KnowledgeTreeModel>? {
            return fetcher.getOuterCache()
        }

        /**
         * Despite the name, no new listener is made; the manager's shared one is returned.
         */
        override fun createChannel(): PreloadListener {
            return channelPreloader
        }
    }

    private inner class KnowledgeListPreloader(repository: SinglePreloadRepository<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>) :
        KnowledgeListLoader(repository) {

        /**
         * Same as the tree loader: the list results use the list repository's outer cache, which
         * may be null.
         */
        override fun getCache(): GuavaMemoryCache<ChannelV1KnowledgeListRequest, ChannelV1KnowledgeListModel>? {
            return fetcher.getOuterCache()
        }

        override fun createChannel(): PreloadListener {
            return channelPreloader
        }
    }

    /**
     * Works only by emptying the outer caches of both repositories; a repository without an outer
     * cache is skipped by the safe call.
     */
    fun cancelRequests() {
        treeApi.getOuterCache()?.clear()
        listApi.getOuterCache()?.clear()
    }

    /**
     * Settings are read on each call, so flag changes apply from the next call; for example, with
     * the master flag on, list on and tree off, only the list is prefetched.
     */
    fun preloadChannelDetail(channelIds: List<String>) {
        // 根据配置判断是否开启预加载
        if (!ChannelDetailPreloadSettings.getConfig().homePageConfig.enable) {
            return
        }
        ChannelLogger.log("HomePageChannelPreloadManager", "preloadChannelDetail channelIds${channelIds}")
        // 预加载列表请求
        if (ChannelDetailPreloadSettings.getConfig().homePageConfig.knowledgeListApiConfig.enable) {
            knowledgeListPreloader.prefetch(channelIds)
        }
        // 预加载大纲请求
        if (ChannelDetailPreloadSettings.getConfig().homePageConfig.knowledgeTreeApiConfig.enable) {
            knowledgeTreePreloader.prefetch(channelIds)
        }

    }

    /**
     * The interval is read once, when the shared listener is first created, so later settings
     * changes do not reach it.
     */
    private fun createChannelPreloader(): TaskManagerImpl {
        // only the interval comes from settings, the other values keep their defaults
        val config = TaskManagerConfig(
            consumeIntervalTime = ChannelDetailPreloadSettings.getConfig().homePageConfig.intervalTime
        )
        return TaskManagerImpl(config)
    }
}
