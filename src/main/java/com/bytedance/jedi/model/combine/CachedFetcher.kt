/*
 * Combines a fetcher with a cache. withStrategy returns a new fetcher whose remote fetch builds
 * both the original fetch stream and a cache lookup stream, then lets a strategy merge the two
 * response streams. A config built once in create maps fetcher keys to cache keys and cached
 * values to responses. Keys and values otherwise come from the original fetcher.
 */
package com.bytedance.jedi.model.combine

import com.bytedance.jedi.model.datasource.IDataSource
import com.bytedance.jedi.model.fetcher.BaseFetcher
import com.bytedance.jedi.model.fetcher.IFetcher
import io.reactivex.Observable

class CachedFetcher<K, V, REQ, RESP, out K1, out V1> private constructor(
  private val fetcher: IFetcher<K, V, REQ, RESP>,
  private val cache: IDataSource<K1, V1>,
  private val config: CacheConfig<K, RESP, K1, V1>
) {
  
  /**
   * Builds a fetcher that combines the remote fetch and the cached values through [strategy].
   */
  fun withStrategy(strategy: (Observable<RESP>, Observable<RESP>)->Observable<RESP>): IFetcher<K, V, REQ, RESP> {
    return object: BaseFetcher<K, V, REQ, RESP>() {
      override fun toKey(req: REQ): K {
        return fetcher.toKey(req)
      }
      
      override fun fetchRemote(req: REQ): Observable<RESP> {
        val fetcher = this@CachedFetcher.fetcher.fetch(req)
        // Empty Optionals are filtered out, so a cache miss gives an empty stream; with
        // mergeStrategy, that empty stream makes the fetch run.
        val cache = this@CachedFetcher.cache.load(config.keyMapper(this@CachedFetcher.fetcher.toKey(req)))
          .filter { it.get() != null }
          .map { config.valueMapper(it.get()!!) }
        return strategy(fetcher, cache)
      }
      
      override fun toValue(req: REQ, resp: RESP): V {
        return fetcher.toValue(req, resp)
      }
    }
  }
  
  companion object {
    fun <K, V, REQ, RESP, K1, V1> create(
      fetcher: IFetcher<K, V, REQ, RESP>,
      cache: IDataSource<K1, V1>,
      block: CacheConfig<K, RESP, K1, V1>.() -> Unit
    ): CachedFetcher<K, V, REQ, RESP, K1, V1> {
      val config = CacheConfig<K, RESP, K1, V1>().apply(block)
      return CachedFetcher(fetcher, cache, config)
    }
  }
  
  /**
   * The default mappers only cast, so they suit a cache keyed and valued by the fetcher's own key
   * and response types; other types need both mappers set.
   */
  class CacheConfig<K, V, K1, V1> internal constructor() {
    /**
     * Maps a fetcher key to a cache key.
     */
    var keyMapper: (K) -> K1 = { k: K -> k as K1 }
    /**
     * Maps a cached value back to a response.
     */
    var valueMapper: (V1) -> V = { v1: V1 -> v1 as V }
  }
}
