// Stand-in for the data-layer SDK's short name of a fetcher.
package com.bytedance.jedi.model.fetcher

typealias Fetcher<K, V, REQ, RESP> = IFetcher<K, V, REQ, RESP>
