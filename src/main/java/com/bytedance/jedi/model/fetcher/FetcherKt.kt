/*
 * Creates a fetcher's traceable data source and registers it, and recovers a fetcher from a data
 * source by casting its point.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.datasource.IDataSource
import com.bytedance.jedi.model.datasource.record

fun <K, V, REQ, RESP> IFetcher<K, V, REQ, RESP>.createDataSource(): IDataSource<K, V> =
    IFetcher.Companion.FetcherDataSource(this).apply {
      this@createDataSource.record(this)
    }

fun <K, V, REQ, RESP> IDataSource<K, V>.toFetcher()
    : IFetcher<K, V, REQ, RESP> {
  return castToFetcher()
}

private fun <K, V, REQ, RESP> IDataSource<K, V>.castToFetcher()
    : IFetcher<K, V, REQ, RESP> {
  // The point is held weakly, so a collected point makes this cast throw.
  return point as IFetcher<K, V, REQ, RESP>
}
