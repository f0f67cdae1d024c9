// Stand-in for the data-layer SDK's synchronizer: follows one data source's traces and merges each value into a cache.
package com.bytedance.jedi.model.synchronizer

import com.bytedance.jedi.model.cache.BaseCache
import com.bytedance.jedi.model.datasource.IDataSource
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.trace.Traceable
import io.reactivex.disposables.Disposable

interface SyncHandle {
    fun cancel() {}
}

class KeySync<K, V, K1, V1>(
    private val from: IDataSource<K, V>,
    private val to: IDataSource<K1, V1>,
    private val mergeStrategy: MergeStrategy<K, V, K1, V1>
) {
    @Suppress("UNCHECKED_CAST")
    fun build(): SyncHandle {
        val target = to.point as? BaseCache<K1, V1>
        val traces = (from as? Traceable<Pair<K, V>>)?.observeTraces()
        if (target == null || traces == null) return object : SyncHandle {}
        val disposable: Disposable = traces.subscribe({ trace ->
            val (key, value) = trace.value
            merge(target, key, value)
        }, { it.printStackTrace() })
        return object : SyncHandle {
            override fun cancel() {
                disposable.dispose()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun merge(target: BaseCache<K1, V1>, key: K, value: V) {
        when (val strategy = mergeStrategy) {
            is MergeStrategy.KeyMerge -> {
                val k1 = strategy.key(key, value) ?: return
                strategy.merge(key, value, target.read(k1))?.let { target.write(k1, it) }
            }
            is MergeStrategy.BatchMerge -> strategy.batch(value).forEach { (k1, v1) ->
                if (v1 != null) strategy.merge(target.read(k1), v1)?.let { target.write(k1, it) }
            }
            is MergeStrategy.PredicateMerge -> {
                val k1 = key as K1
                val current = target.read(k1)
                if (strategy.predicate(value, current)) strategy.merge(value, current)?.let { target.write(k1, it) }
            }
        }
    }
}

/** Keeps the syncs it was given so they can be cancelled together. */
class SyncTracker {
    private val handles = mutableListOf<SyncHandle>()

    fun add(handle: SyncHandle) {
        synchronized(handles) { handles.add(handle) }
    }

    fun cancelAll() {
        synchronized(handles) {
            handles.forEach { it.cancel() }
            handles.clear()
        }
    }
}
