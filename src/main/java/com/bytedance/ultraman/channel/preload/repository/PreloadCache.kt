/*
 * Helpers for building preload repositories: an in-memory Guava cache, a fetcher that runs an API
 * call on the IO scheduler, an accessor for the optional cache in a repository's config, and a
 * fetcher wrapper that adds a cache only when one is given.
 */
package com.bytedance.ultraman.channel.preload.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.bytedance.jedi.model.cache.Cache
import com.bytedance.jedi.model.combine.CacheStrategy
import com.bytedance.jedi.model.combine.withCache
import com.bytedance.jedi.model.fetcher.Fetcher
import com.bytedance.jedi.model.fetcher.IdentityFetcher
import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository

fun <REQ, RESP> createCache(): GuavaMemoryCache<REQ, RESP> {
    return GuavaMemoryCache()
}

/**
 * 这里使用IdentityFetch
 */
fun <REQ, RESP> createFetcher(apiBlock: (REQ) -> Observable<RESP>): IdentityFetcher<REQ, RESP> {
    return object : IdentityFetcher<REQ, RESP>() {
        override fun fetchRemote(params: REQ): Observable<RESP> {
            // subscribeOn moves the remote request onto the IO scheduler instead of the
            // subscribing thread.
            return apiBlock(params).subscribeOn(Schedulers.io())
        }
    }
}

fun <REQ, RESP> SinglePreloadRepository<REQ, RESP>.getOuterCache(): GuavaMemoryCache<REQ, RESP>? {
    return config.outerCache
}

fun <REQ, RESP> Fetcher<REQ, RESP, REQ, RESP>.tryWithCache(
    cache: Cache<REQ, RESP>?
): Fetcher<REQ, RESP, REQ, RESP> {
    // A null cache returns the fetcher unchanged, so every fetch goes straight to the remote call.
    return if (cache != null) {
        withCache(cache).withStrategy(CacheStrategy.mergeStrategy())
    } else {
        this
    }
}
