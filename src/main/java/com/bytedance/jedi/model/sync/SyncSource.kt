/*
 * Declares an abstract sync from one DataSource to another and gives subclasses two keySyncTo
 * helpers, one for a Cache source and one for a Fetcher source. Each helper adapts both ends with
 * asDataSource, builds a KeyMerge strategy and routes the call through sync.
 */
package com.bytedance.jedi.model.sync

import com.bytedance.jedi.model.cache.Cache
import com.bytedance.jedi.model.datasource.DataSource
import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.fetcher.Fetcher
import com.bytedance.jedi.model.synchronizer.SyncHandle
import com.bytedance.jedi.model.merge.MergeStrategy

abstract class SyncSource {
    abstract fun <K, V, K1, V1> sync(
        from: DataSource<K, V>,
        to: DataSource<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1>
    ): SyncHandle

    /**
     * block configures the new KeyMerge before sync receives it, so setting key or merge there
     * replaces the defaults.
     */
    protected fun <K, V, K1, V1> Cache<K, V>.keySyncTo(
        to: Cache<K1, V1>,
        block: (MergeStrategy.KeyMerge<K, V, K1, V1>) -> Unit
    ): SyncHandle =  sync(
        asDataSource(),
        to.asDataSource(),
        MergeStrategy.KeyMerge<K, V, K1, V1>().also { block(it) }
    )

    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.keySyncTo(
        to: Cache<K1, V1>,
        block: (MergeStrategy.KeyMerge<K, V, K1, V1>) -> Unit
    ): SyncHandle =  sync(
        asDataSource(),
        to.asDataSource(),
        MergeStrategy.KeyMerge<K, V, K1, V1>().also { block(it) }
    )
}
