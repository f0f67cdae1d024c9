// Stand-in for the data-layer SDK's short names of its merge strategies.
package com.bytedance.jedi.model.merge

typealias KeyMerge<K, V, K1, V1> = MergeStrategy.KeyMerge<K, V, K1, V1>
