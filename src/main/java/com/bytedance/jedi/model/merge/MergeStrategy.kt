/*
 * Describes how values from one keyed source become values for another, in three kinds: batch
 * splitting into key-value pairs, a predicate-gated merge, and a per-key mapping.
 */
package com.bytedance.jedi.model.merge

sealed class MergeStrategy<K, V, K1, V1> {
    /**
     * By default a batch yields no pairs, and merge keeps its first argument.
     */
    class BatchMerge<K, V, K1, V1>(
        val batch: (V) -> List<Pair<K1, V1?>> = {
            emptyList()
        },
        val merge: (V1?, V1) -> V1? = {left, _ ->
            left
        }
    ) : MergeStrategy<K, V, K1, V1>()

    class PredicateMerge<K, V, K1, V1>(
        val predicate:  (V, V1?) -> Boolean = {
            _, _ -> true
        },
        val merge: (V, V1?) -> V1? = { _, right ->
            right
        }
    ) :  MergeStrategy<K, V, K1, V1>()

    /**
     * By default the source key is reused as the target key, and a null key throws
     * RuntimeException.
     */
    class KeyMerge<K, V, K1, V1>(
        var key: (K, V) -> K1? = {
            left, _ -> left as K1? ?: throw RuntimeException()
        },
        // By default the source value is carried over as is; a null value stays null.
        var merge: (K, V, V1?) -> V1? = {
            _, left, _ -> left?.let { it as? V1 ?: throw RuntimeException() }
        }
    ) : MergeStrategy<K, V, K1, V1>()

    companion object
}
