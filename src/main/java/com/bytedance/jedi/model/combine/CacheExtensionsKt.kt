/*
 * Wraps a fetcher with a cache by turning the cache into a data source and passing both to
 * CachedFetcher.create.
 */
package com.bytedance.jedi.model.combine

import com.bytedance.jedi.model.cache.Cache
import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.fetcher.IFetcher

fun <K, V, REQ, RESP, K1, V1> IFetcher<K, V, REQ, RESP>.withCache(
  cache: Cache<K1, V1>,
  block: CachedFetcher.CacheConfig<K, RESP, K1, V1>.() -> Unit = {}
): CachedFetcher<K, V, REQ, RESP, K1, V1> {
  // Only works when the cache extends BaseCache.
  val dataSource = cache.asDataSource()
  return CachedFetcher.create(this, dataSource, block)
}
