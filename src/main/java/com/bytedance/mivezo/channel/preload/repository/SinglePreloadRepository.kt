/*
 * Ties a remote fetcher, an optional outer cache supplied by the config and an optional in-memory
 * inner cache together, all keyed by the request. Construction links them as the config flags ask,
 * so that results from one source are copied into another. fetch layers the fetcher over the outer
 * cache and then the inner cache. fetchCache and checkCache read only the two caches, never the
 * fetcher.
 */
package com.bytedance.mivezo.channel.preload.repository

import com.bytedance.jedi.model.cache.Cache
import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.jedi.model.fetcher.Fetcher
import com.bytedance.jedi.model.fetcher.IdentityFetcher
import com.bytedance.jedi.model.merge.KeyMerge
import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.sync.AbstractKeySyncer
import com.bytedance.ultraman.basemodel.BaseResponse
import com.bytedance.mivezo.basemodel.ExtraMapHolder
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.ultraman.channel.request.getRequestTime
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.jedi.model.datasource.asDataSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.ultraman.channel.preload.repository.SinglePreloadRepositoryConfig
import com.bytedance.ultraman.channel.preload.repository.createCache
import com.bytedance.ultraman.channel.preload.repository.createFetcher
import com.bytedance.ultraman.channel.preload.repository.getOuterCache
import com.bytedance.ultraman.channel.preload.repository.tryWithCache

/**
 * [REQ] to [RESP].
 */
class SinglePreloadRepository<REQ, RESP>(
    val config: SinglePreloadRepositoryConfig<REQ, RESP>
) : AbstractKeySyncer() {

    /**
     * Stays null when config.apiCreator is null, and then fetch returns null.
     */
    private val remoteSource: Lazy<IdentityFetcher<REQ, RESP>?> = lazyValue {
        config.apiCreator?.let { api -> createFetcher { api.fetch(it) } }
    }

    /**
     * Null unless config.createInnerCache is set; a null inner cache turns every sync into it, and
     * every read from it, into a no-op.
     */
    private val cacheSource: Lazy<GuavaMemoryCache<REQ, RESP>?> = lazyValue {
        if (config.createInnerCache) createCache() else null
    }

    init {
        // Runs at construction, so each flag that is on forces its lazy source to be built right
        // away.
        syncCaches()
    }

    /**
     * Each of the three flags adds its own link. A null source or target drops that link silently,
     * because the syncToCache extensions check the target for null.
     */
    private fun syncCaches() {
        if (config.fetcherSyncToInnerCache) {
            getRemoteSource()?.also {
                it.syncToCache(getCacheSource())
            }
        }

        if (config.fetcherSyncToOuterCache) {
            getRemoteSource()?.also {
                it.syncToCache(config.outerCache)
            }
        }

        if (config.outerCacheSyncToInnerCache) {
            config.outerCache?.also {
                it.syncToCache(getCacheSource())
            }
        }
    }

    fun fetch(requestParams: REQ): Observable<RESP>? {

        ChannelLogger.log(TAG, "requestParams:$requestParams")

        // Returns null, not an empty Observable, when no fetcher exists.
        return getRemoteSource()?.tryWithCache(getOuterCache())?.tryWithCache(getCacheSource())
            ?.fetch(requestParams)
    }

    /**
     * 合并外部缓存与内部缓存中的结果
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchCache(requestParams: REQ): Single<List<Optional<RESP>>> {
        // A missing cache adds Observable.empty(), so with neither cache present the Single emits
        // an empty list.
        val outerCache = getOuterCache()?.asDataSource()?.load(requestParams) ?: Observable.empty()
        val inner = getCacheSource()?.asDataSource()?.load(requestParams) ?: Observable.empty()
        // Items land in the order the two sources emit them, not grouped by cache. The
        // ListCollector cast relies on type erasure.
        return Observable.merge(outerCache, inner)
            .collectInto(
                ArrayList<Optional<RESP>>(),
                ListCollector as BiConsumer<List<Optional<RESP>>, Optional<RESP>>
            )
    }

    /**
     * 将一个 [Cache] 中的数据同步到另一个 [Cache] 中。
     */
    fun Cache<REQ, RESP>.syncToCache(other: Cache<REQ, RESP>?) {
        other?.also {
            // Uses the shared SyncConfigurer, which keys by the request itself and stores the new
            // value unchanged.
            keySyncTo(other, syncConfigurer<RESP, REQ>())
        }
    }

    fun Fetcher<REQ, RESP, *, *>.syncToCache(other: Cache<REQ, RESP>?) {
        other?.also {
            // Keys entries by the request. merge decides what gets stored for each response the
            // fetcher emits.
            keySyncTo(other) { strategy -> strategy.run {
                key = { request, _ -> request }
                // Before the value is stored, a BaseResponse whose checkValid result is an
                // ExtraMapHolder has its request time set to the current epoch milliseconds.
                merge = { _, response, _ ->
                    fun inject(o: Any?) {
                        (o as? BaseResponse<*>)?.run {
                            (checkValid<Any>() as? ExtraMapHolder)?.getRequestTime()?.run {
                                setValue(System.currentTimeMillis())
                            }
                        }
                    }
                    inject(response)
                    // 只有当 [config.fetchToCacheMergeBlock] 为空时走默认逻辑使用传入的 [response]
                    (if (config.fetchToCacheMergeBlock == null) response else config.fetchToCacheMergeBlock?.invoke(response)) as RESP?
                }
            } }
        }
    }

    // region default caches
    fun checkCache(requestParams: REQ, hasCacheResultBlock: (Boolean) -> Unit) {
        // Reads the caches on the io scheduler and delivers on the main thread. Errors are
        // swallowed, so the block is not called when the read fails.
        fetchCache(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // True only if at least one Optional holds a non-null value; for example, two
                // empty Optionals give false.
                hasCacheResultBlock(
                    it?.filter { it.get() != null }.orEmpty().isNotEmpty()
                )
            }, {})
    }

    fun getRemoteSource(): IdentityFetcher<REQ, RESP>? {
        return remoteSource.value
    }

    fun getCacheSource(): GuavaMemoryCache<REQ, RESP>? {
        return cacheSource.value
    }
    // endregion default caches

    /**
     * [BiConsumer], 收集 [Optional]instances to [List]
     */
    private object ListCollector : BiConsumer<MutableList<Optional<*>>, Optional<*>> {
        override fun accept(list: MutableList<Optional<*>>, item: Optional<*>) {
            list.add(item)
        }
    }

    /**
     * One untyped instance serves every repository. syncConfigurer only casts it to the caller's
     * type parameters.
     */
    private object SyncConfigurer : (KeyMerge<Any?, Any?, Any?, Any?>) -> Unit {

        fun configureSync(keyMerge: KeyMerge<Any?, Any?, Any?, Any?>) {
            keyMerge.run {
                key = { request, _ -> request }
                merge = { _, response, _ -> response }
            }
        }

        override fun invoke(keyMerge: KeyMerge<Any?, Any?, Any?, Any?>) {
            configureSync(keyMerge)
        }

    }

    private fun <C, D> syncConfigurer() = SyncConfigurer as (KeyMerge<REQ, C, D, RESP>) -> Unit

    companion object {
        private const val TAG = "SinglePreloadRepository"
    }
}
