/*
 * Gets the data source of a cache or a fetcher by casting it to its base class.
 */
package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.cache.BaseCache
import com.bytedance.jedi.model.cache.Cache
import com.bytedance.jedi.model.fetcher.BaseFetcher
import com.bytedance.jedi.model.fetcher.IFetcher

/**
 * The receiver must be a BaseCache.
 */
fun <K, V> Cache<K, V>.asDataSource(): IDataSource<K, V> =
    (this as BaseCache<K, V>).dataSource()

/**
 * Creates and registers the data source on first access.
 */
fun <K, V, REQ, RESP> IFetcher<K, V, REQ, RESP>.asDataSource(): IDataSource<K, V> =
    (this as BaseFetcher<K, V, REQ, RESP>).dataSource
