package com.bytedance.mivezo.channel.preload.repository

import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache

interface PreloadSource<REQ, RESP> : RemoteFetcher<REQ, RESP> {

    /**
     * The default transform passes each response through unchanged.
     */
    val transform: (RESP) -> RESP
        get() = {
            it
        }

    val cache: GuavaMemoryCache<REQ, RESP>

    /**
     * Preload mode and lazy mode differ only in the preload flag handed to the config.
     */
    fun createPreloadRepository(): SinglePreloadRepository<REQ, RESP> {
        return createSingPreloadRepositoryConfig(true).createRepository()
    }

    fun createLazyRepository(): SinglePreloadRepository<REQ, RESP> {
        return createSingPreloadRepositoryConfig(false).createRepository()
    }
}
