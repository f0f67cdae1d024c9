package com.bytedance.jedi.model.combine

import io.reactivex.Observable

/**
 * The fetcher is subscribed only when the cache completes with no item, including after an
 * exception.
 */
object CacheStrategy {
  /**
   * Uses the cache, or the fetcher when the cache yields nothing or fails.
   */
  fun <V> mergeStrategy(): (Observable<V>, Observable<V>)->Observable<V> = { fetcher, cache ->
    cache.onExceptionResumeNext(Observable.empty<V>()).switchIfEmpty(fetcher)
  }
}
