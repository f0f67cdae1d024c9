/*
 * Turns keys into preload tasks that a lazily started channel schedules, and runs each task's
 * lookup through a memory cache and a repository fetcher. prefetch maps each key to its request,
 * keeps only keys whose request is absent from the cache, wraps them as CacheEntry tasks and hands
 * the list to the channel. When a task is given a scheduler, the entry calls load, which fetches
 * only on a cache miss. A fetched value enqueues the task, no value cancels it, and an error
 * removes it. Subclasses supply the cache, the fetcher and the key-to-request mapping.
 */
package com.bytedance.mivezo.channel.cache

import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.util.optional
import com.bytedance.mivezo.channel.preload.repository.SinglePreloadRepository
import com.bytedance.ultraman.channel.task.PreloadListener
import com.bytedance.ultraman.channel.task.PreloadScheduler
import com.bytedance.ultraman.channel.task.PreloadTask
import com.bytedance.ultraman.channel.task.TaskManagerConfig
import com.bytedance.mivezo.channel.task.TaskManagerImpl
import com.bytedance.ultraman.utils.lazyValue

abstract class AbstractResourceCache<KEY, REQ, RESP> {

    /**
     * Creation and onStart run together inside the lazy initializer, so no caller can read a
     * channel that has not been started.
     */
    private val lazyChannel: Lazy<PreloadListener> = lazyValue {
        createChannel().also {
            it.onStart()
        }
    }
    val channel: PreloadListener get() = lazyChannel.value

    inner class CacheEntry(private val key: KEY) : PreloadTask {
        /**
         * The request is computed once, when the entry is built, and is the item the scheduler
         * sees; a null request makes setScheduler do nothing.
         */
        private val value: Any? = toRequest(key)
        override fun getItem(): Any? = value

        override fun setScheduler(resultCallBack: PreloadScheduler) {
            // Nothing is subscribed for a null item, so such an entry never triggers enqueue,
            // cancel or remove on the scheduler.
            getItem()?.let {
                Observable.just(getItem())
                        .flatMap(LookupMapper())
                        ?.subscribe(ResultDispatcher(resultCallBack), ResultFailureHandler(resultCallBack))
            }
        }

        inner class LookupMapper : Function<Any?, Observable<Optional<RESP>>> {
            override fun apply(t: Any): Observable<Optional<RESP>> {
                return lookup(t)
            }

            private fun lookup(key: Any?): Observable<Optional<RESP>> {
                // The cast to REQ is unchecked; a null key skips load and emits an empty optional,
                // which ResultDispatcher turns into cancel.
                @Suppress("UNCHECKED_CAST")
                return key?.let { load(it as REQ) } ?: Observable.just(null.optional())
            }
        }

        inner class ResultDispatcher(private val scheduler: PreloadScheduler) : Consumer<Optional<RESP>> {
            override fun accept(t: Optional<RESP>?) {
                dispatch(t)
            }

            private fun dispatch(o: Optional<RESP>?) {
                // load emits a value only after a fresh fetch, so a task is enqueued only when the
                // repository returned data; a cache hit, a missing cache or an empty fetch all
                // cancel it.
                if (o?.get() != null) {
                    scheduler.enqueue(this@CacheEntry)
                } else {
                    scheduler.cancel(this@CacheEntry)
                }
            }
        }

        inner class ResultFailureHandler(private val scheduler: PreloadScheduler) : Consumer<Throwable> {
            override fun accept(throwable: Throwable?) {
                // Errors from load or the fetch remove the entry from the scheduler instead of
                // cancelling it.
                scheduler.remove(this@CacheEntry)
            }
        }
    }

    open fun createChannel(): PreloadListener {
        return TaskManagerImpl(createConfig())
    }

    open fun createConfig(): TaskManagerConfig {
        // Subclasses override createConfig to change the consume interval while keeping the
        // default channel type.
        return TaskManagerConfig(consumeIntervalTime = 1000L)
    }

    abstract fun getCache(): GuavaMemoryCache<REQ, RESP>?

    abstract val fetcher: SinglePreloadRepository<REQ, RESP>

    /**
     * The result serves both as the task item and, cast to REQ, as the cache key in
     * fetchFromCache.
     */
    abstract fun toRequest(key: KEY): Any?

    fun wrap(key: KEY): PreloadTask {
        // Each call builds a new entry, so toRequest runs again for the same key.
        return CacheEntry(key)
    }

    /**
     * Keys whose request is already cached emit nothing from fetchFromCache and are left out; the
     * rest reach the channel in one onTasksLoaded call. For example, keys [a, b] with only b's
     * request cached give the channel [task(a)]. A null list does nothing.
     */
    open fun prefetch(keys: List<KEY>?) {
        keys?.let {
            Observable.fromIterable(keys)
                    .flatMap { t ->
                        fetchFromCache(t)
                    }
                    ?.map { it.get()?.let { key -> wrap(key) } }
                    ?.collectInto(mutableListOf<PreloadTask>(), ListCollector)
                    ?.subscribe(Consumer {
                        // Reading channel here creates and starts it if that has not happened yet.
                        channel.onTasksLoaded(it)
                    }, ErrorLogger)
        }
    }

    /**
     * Fetches from the repository only when the memory cache holds no value for the request.
     */
    fun load(k: REQ): Observable<Optional<RESP>> {
        return getCache()?.let {
            it.asDataSource().load(k)
                    .flatMap { optional ->
                        if (optional.get() != null) {
                            // A cached value yields an empty optional, not the value itself, so
                            // callers see a result only for data fetched now.
                            Observable.just(null.optional())
                        } else {
                            // A null fetch observable is treated like an empty result.
                            fetcher.fetch(k)
                                    ?.flatMap(OptionalWrapper<RESP>())
                                    ?: Observable.just(null.optional())
                        }
                    }
        } ?: Observable.just(null.optional())
    }

    /**
     * Emits the key only when the memory cache holds no value for its request.
     */
    private fun fetchFromCache(key: KEY): Observable<Optional<KEY>> {
        val cache = getCache()
        if (cache == null) {
            return Observable.just(null.optional())
        } else {
            @Suppress("UNCHECKED_CAST")
            val r = toRequest(key) as? REQ
                    ?: return Observable.just(null.optional())

            // NullValueFilter keeps only cache misses; OptionalMapper then replaces the empty
            // cache result with the key itself.
            return cache.asDataSource().load(r)
                    .filter(NullValueFilter)
                    .flatMap(OptionalMapper(key))
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            // Errors from prefetch are only printed, and the channel gets no tasks for that call.
            throwable?.printStackTrace()
        }
    }

    private object ListCollector : BiConsumer<MutableList<PreloadTask>?, PreloadTask?> {
        override fun accept(t1: MutableList<PreloadTask>?, t2: PreloadTask?) {
            addIfPresent(t1, t2)
        }

        /**
         * A null list or a null task is skipped without error.
         */
        private fun addIfPresent(list: MutableList<PreloadTask>?, task: PreloadTask?) {
            list?.let {
                task?.run {
                    it.add(this)
                }
            }
        }
    }

    private object NullValueFilter : Predicate<Optional<*>> {
        override fun test(t: Optional<*>): Boolean {
            return isAbsent(t)
        }

        private fun isAbsent(optional: Optional<*>): Boolean {
            return optional.get() == null
        }
    }

    private inner class OptionalMapper(private val value: KEY) : Function<Optional<RESP>, Observable<Optional<KEY>>> {
        override fun apply(t: Optional<RESP>): Observable<Optional<KEY>> {
            return mapToOptional(t)
        }

        private fun mapToOptional(t: Optional<RESP>): Observable<Optional<KEY>> {
            return Observable.just(value.optional())
        }
    }

    private class OptionalWrapper<T> : Function<T, Observable<Optional<T>>> {
        override fun apply(t: T & Any): Observable<Optional<T>> {
            return wrapOptional(t)
        }

        private fun wrapOptional(t: T): Observable<Optional<T>> {
            return Observable.just(t.optional())
        }
    }
}
