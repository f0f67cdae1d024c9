/*
 * Keeps responses and their byte contents in memory under a key derived from the request, and
 * drops an entry once its file on disk is deleted. updateCache derives the key with getCacheKey,
 * clears any earlier entry through removeKey, stores the response and starts a CacheFileObserver
 * on the response's file path. That observer calls removeKey when it sees a delete event. The byte
 * cache is created lazily, so getByteArray returns null until getOrCreateCache has run.
 */
package com.bytedance.forest.utils

import android.os.FileObserver
import android.util.LruCache
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.ResourceFrom
import java.util.concurrent.ConcurrentHashMap

object MemoryCache {
    private val responses = ConcurrentHashMap<String, Response>()
    private var cache: LruCache<String, ByteArray>? = null
    private val observers = ConcurrentHashMap<String, FileObserver>()

    fun getResponse(identifier: String): Response? {
        return responses[identifier]
    }

    fun removeResponse(response: Response) {
        // If the request yields no key, nothing is removed.
        getCacheKey(response.getRequest())?.let { removeKey(it) }
    }

    fun getByteArray(identifier: String): ByteArray? {
        return cache?.get(identifier)
    }

    fun getOrCreateCache(lruSize: Int): LruCache<String, ByteArray> {
        // Only the first call creates the cache, so its lruSize wins; later calls return the
        // existing cache whatever size they pass.
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    // Entries are measured in bytes, so lruSize acts as a byte budget.
                    cache = ByteArrayLruCache(lruSize, lruSize)
                }
            }
        }
        return cache!!
    }

    fun getCacheKey(request: Request): String? {
        val channelBundle = request.getChannelBundle()
        // 优先用channel+bundle作为cacheKey
        if (channelBundle != null) {
            val res = ResourceLoader.joinPath(channelBundle.channel, channelBundle.bundle)
            if (res.isNotBlank()) {
                return res
            }
        }
        // 降级用request自带的cacheKey，再没有才用原url
        val cacheKey = request.getCacheKey() ?: request.getUrl()
        // If the key is null, empty or only whitespace, the result is null. For example, with no
        // bundle, no cache key and an empty URL, no key is produced.
        if (!cacheKey.isNullOrBlank()) {
            return cacheKey
        }
        return null
    }

    fun updateCache(response: Response) {
        // Responses already served from memory or built-in resources are neither stored nor
        // watched.
        if (response.getFrom() == ResourceFrom.MEMORY || response.getFrom() == ResourceFrom.BUILTIN) {
            return
        }
        val cacheKey: String? = getCacheKey(response.getRequest())
        if (cacheKey.isNullOrEmpty()) {
            ForestLogger.debug("MemoryUtils", "updateByteArrayCache: cache key is empty or data is empty")
            return
        }
        val filePath = response.getFilePath()
        if (filePath.isNullOrEmpty()) {
            ForestLogger.debug("MemoryUtils", "updateByteArrayCache: filePath is empty")
            return
        }
        try {
            val newObserver =
                CacheFileObserver(cacheKey, response, 1536, filePath, 1536)
            // Clearing first stops any observer still watching for this key, so an old file event
            // cannot later remove the new entry.
            removeKey(cacheKey)
            responses[cacheKey] = response
            synchronized(this@MemoryCache) {
                observers[cacheKey] = newObserver
                newObserver.startWatching()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun removeKey(cacheKey: String) {
        if (cacheKey.isEmpty()) {
            return
        }
        responses.remove(cacheKey)
        cache?.remove(cacheKey)
        synchronized(this) {
            observers[cacheKey]?.stopWatching()
            observers.remove(cacheKey)
        }
    }

    internal class ByteArrayLruCache(maxSize: Int, private val cacheSize: Int) :
        LruCache<String, ByteArray>(maxSize) {
        /**
         * Measures each entry by its length in bytes
         */
        override fun sizeOf(key: String, value: ByteArray?): Int {
            return byteSize(key, value)
        }

        protected fun byteSize(key: String, value: ByteArray?): Int {
            // A null value counts as zero bytes.
            return if (value != null) value.size else 0
        }

        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: ByteArray?,
            newValue: ByteArray?
        ) {
            onEvicted(evicted, key, oldValue, newValue)
        }

        protected fun onEvicted(
            evicted: Boolean,
            key: String,
            oldValue: ByteArray?,
            newValue: ByteArray?
        ) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            // A null newValue means the entry was removed or evicted rather than replaced. In that
            // case the key's observer is stopped and dropped, but its response stays in responses.
            // A replaced value keeps its observer.
            if (newValue == null) {
                synchronized(this) {
                    observers[key]?.stopWatching()
                    observers.remove(key)
                }
            }
        }
    }

    /**
     * 监听本地文件是否被删除，如果有则清除缓存
     */
    internal class CacheFileObserver(
        private val key: String,
        private val response: Response,
        private val extra: Int,
        path: String,
        mask: Int
    ) :
        FileObserver(path, mask) {
        override fun onEvent(event: Int, path: String?) {
            ForestLogger.debug("MemoryUtils", "onEvent: event=$event,path=$path")
            // Other events are only logged.
            if (event == FileObserver.DELETE || event == FileObserver.DELETE_SELF) {
                ForestLogger.debug("MemoryUtils", "onEvent: delete")
                MemoryCache.removeKey(key)
            }
        }
    }
}
