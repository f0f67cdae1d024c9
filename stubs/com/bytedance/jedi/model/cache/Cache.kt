// Stand-in for the data-layer SDK's caches: a cache stores values by key and traces each store, so syncs and data sources can follow it.
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.datasource.BaseDataSource
import com.bytedance.jedi.model.datasource.IDataSource
import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.ofNullable
import com.bytedance.jedi.model.trace.Point
import com.bytedance.jedi.model.trace.Subject
import com.bytedance.jedi.model.trace.Trace
import com.bytedance.jedi.model.trace.TraceEvents
import com.bytedance.jedi.model.trace.Traceable
import io.reactivex.Observable

interface Cache<K, V> : Point<Pair<K, V>>

abstract class BaseCache<K, V> : Cache<K, V> {
    abstract fun entries(): MutableList<Pair<K, V?>>

    abstract fun clear()

    protected abstract fun get(key: K): V?

    protected abstract fun put(key: K, value: V)

    private val source: CacheDataSource<K, V> by lazy { CacheDataSource(this) }

    fun dataSource(): IDataSource<K, V> = source

    /** The stored value, or null; subclasses may hide entries (e.g. expired ones). */
    open fun getIfPresent(key: K): V? = get(key)

    internal fun read(key: K): V? = getIfPresent(key)

    /** Stores the value and traces the change. */
    internal fun write(key: K, value: V) {
        put(key, value)
        source.accept(TraceEvents.from(key to value))
    }

    private class CacheDataSource<K, V>(private val cache: BaseCache<K, V>) :
        BaseDataSource<K, V>(cache), Traceable<Pair<K, V>> {
        private val subject = Subject<Pair<K, V>>(cache)

        override fun loadAll(): Observable<List<Pair<K, V>>> = Observable.fromCallable {
            cache.entries().mapNotNull { (k, v) -> v?.let { k to it } }
        }

        override fun load(key: K): Observable<Optional<V>> = Observable.fromCallable { cache.read(key).ofNullable() }

        override fun accept(traceable: Trace<Pair<K, V>>) {
            subject.accept(traceable)
        }

        override fun observeTraces(): Observable<Trace<Pair<K, V>>> = subject.observeTraces()
    }
}
