/*
 * Defines a fetcher as a trace point that maps requests to keys and values, together with the data
 * source that wraps one. That data source serves load by fetching through its fetcher and relays
 * trace events to observers through a Subject bound to that fetcher.
 */
package com.bytedance.jedi.model.fetcher

import androidx.annotation.RestrictTo
import com.bytedance.jedi.model.datasource.BaseDataSource
import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.ofNullable
import com.bytedance.jedi.model.trace.Point
import com.bytedance.jedi.model.trace.Subject
import com.bytedance.jedi.model.trace.Trace
import com.bytedance.jedi.model.trace.Traceable
import io.reactivex.Observable

/**
 * Fetches responses for requests and maps them to keyed values.
 */

interface IFetcher<K, V, REQ, RESP> : Point<Pair<K, V>> {

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  fun toKey(req: REQ): K

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  fun toValue(req: REQ, resp: RESP): V

  fun fetch(req: REQ): Observable<RESP>

  companion object {
    class FetcherDataSource<K, V, REQ, RESP> internal constructor(inheritance: IFetcher<K, V, REQ, RESP>)
      : BaseDataSource<K, V>(inheritance), Traceable<Pair<K, V>> {
      private val subject = Subject(inheritance)

      @RestrictTo(RestrictTo.Scope.SUBCLASSES)
      override fun loadAll(): Observable<List<Pair<K, V>>> {
        // Listing all entries is not supported, so this completes empty.
        return Observable.empty()
      }

      override fun load(key: K): Observable<Optional<V>> {
        // A null key gives an empty stream without fetching.
        return (key as? Any)?.let {
          // Recovers the fetcher from the weakly held point and passes the key itself as the
          // request.
          val fetcher = toFetcher<K, V, K, V>()
          fetcher.fetch(key).map {
            fetcher.toValue(key, it).ofNullable()
          }
        } ?: Observable.empty()
      }

      override fun accept(traceable: Trace<Pair<K, V>>) {
        subject.accept(traceable)
      }

      override fun observeTraces(): Observable<Trace<Pair<K, V>>> {
        return subject.observeTraces()
      }
    }
  }
}
