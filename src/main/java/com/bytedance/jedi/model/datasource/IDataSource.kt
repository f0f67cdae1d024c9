package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.trace.Point
import io.reactivex.Observable

/**
 * Source of keyed values, backed by a cache or a fetcher.
 */

interface IDataSource<out K, out V> {
  fun loadAll(): Observable<List<Pair<@UnsafeVariance K, @UnsafeVariance V>>>

  fun load(key: @UnsafeVariance K): Observable<Optional<@UnsafeVariance V>>

  /**
   * Null when unavailable, as when BaseDataSource's weak reference has been cleared.
   */
  val point: Point<Pair<K, V>>?
}
