package com.bytedance.mivezo.channel.preload.repository

import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.ultraman.channel.preload.repository.createRepository

interface PreloadSource<REQ, RESP> : RemoteFetcher<REQ, RESP> {

    /**
     * The default transform passes each response through unchanged.
     */
    fun getTransform(): Function1<RESP?, RESP?> = {
        it
    }

    fun getCache(): GuavaMemoryCache<REQ, RESP>

    /**
     * The preloading repository (the pages', with its own cache) and the lazy one (the home
     * page's, filling the shared cache) differ only in the preload flag handed to the config.
     */
    fun createRepository(): SinglePreloadRepository<REQ, RESP> {
        return createSingPreloadRepositoryConfig(true).createRepository()
    }

    fun createFallbackRepository(): SinglePreloadRepository<REQ, RESP> {
        return createSingPreloadRepositoryConfig(false).createRepository()
    }
}
