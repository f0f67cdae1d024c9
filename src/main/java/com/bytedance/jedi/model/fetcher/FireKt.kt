/*
 * Taps a fetcher's response stream so that each response is mapped to a value and published as a
 * trace event keyed by the request.
 */
package com.bytedance.jedi.model.fetcher

import android.annotation.SuppressLint
import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.trace.TraceEvents
import com.bytedance.jedi.model.trace.Traceable
import io.reactivex.Observable

@SuppressLint("CheckResult")
fun <K, V, REQ, RESP> IFetcher<K, V, REQ, RESP>.fire(req: REQ,
                                                     observable: Observable<RESP>): Observable<RESP> {
  // Responses pass through unchanged.
  return observable.doOnNext {
    // Each non-null value is reported to this fetcher's data source.
    val v = toValue(req, it)
    // The safe cast skips data sources that are not Traceable, while asDataSource needs a
    // BaseFetcher receiver.
    if (v != null) {
      (asDataSource() as? Traceable<Pair<K, V>>)?.accept(TraceEvents.from(
          toKey(req) to v))
    }
  }
}
