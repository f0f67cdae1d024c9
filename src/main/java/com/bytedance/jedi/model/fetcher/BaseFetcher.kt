package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.datasource.IDataSource
import io.reactivex.Observable

/**
 * Fetcher whose fetched values are reported to its data source.
 */

abstract class BaseFetcher<K, V, REQ, RESP> : IFetcher<K, V, REQ, RESP> {

  /**
   * Created and registered on first use.
   */

  internal val dataSource: IDataSource<K, V> by lazy {
    // lazy is synchronized by default, so each fetcher creates and records one data source.
    createDataSource()
  }

  final override fun fetch(req: REQ): Observable<RESP> {
    // fetch is final, so every value from fetchRemote goes through fire's reporting.
    return fire(req, fetchRemote(req))
  }

  protected abstract fun fetchRemote(req: REQ): Observable<RESP>
}
