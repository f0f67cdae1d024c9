// Stand-in for the data-layer SDK's memory cache under its shortened name.
package com.bytedance.jedi.model.ext.cache.guava

typealias b_2<K, V> = GuavaMemoryCache<K, V>
