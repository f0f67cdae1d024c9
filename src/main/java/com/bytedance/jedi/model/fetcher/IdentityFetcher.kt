package com.bytedance.jedi.model.fetcher

import androidx.annotation.RestrictTo

/**
 * Fetcher whose requests are its keys and whose responses are its values.
 */

abstract class IdentityFetcher<K, V>
  : BaseFetcher<K, V, K, V>() {

  /**
   * With REQ equal to K, FetcherDataSource.load can pass keys straight to fetch.
   */
  final override fun toValue(req: K, resp: V): V = resp

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  final override fun toKey(req: K): K = req
}
