/*
 * Keeps up to 100 shared teen video playback snapshots in an LRU cache keyed by source id. The
 * FACTORY companion builds each snapshot from a player manager, and it is stored without the
 * player reference.
 */
package com.bytedance.mivezo.common_feed.helper

import android.util.LruCache
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.item.TeenVideoPlayerManager
import com.bytedance.mivezo.common_feed.state.TeenSharedVideoState
import java.lang.ref.WeakReference

class FeedCardCache {

    /**
     * sizeOf returns 1 in EntryCache, so 100 is an entry count and the least recently used
     * snapshot is evicted first.
     */
    private val cache: LruCache<String, TeenSharedVideoState> = EntryCache(100)

    fun clearAll() {
        cache.evictAll()
    }

    fun removeBySourceId(sourceId: String) {
        cache.remove(sourceId)
    }

    fun getBySourceId(sourceId: String): TeenSharedVideoState? {
        return cache[sourceId]
    }

    fun putFromQuickData(data: TeenVideoPlayerManager?) {
        val state = FACTORY.create(data, null)
        // Copying with a null playerWeakRef means cached snapshots hold no player reference.
        state?.copy(playerWeakRef = null)?.also { newState ->
            cache.put(newState.getSourceId(), newState)
        }
    }

    companion object FACTORY {
        fun create(data: TeenVideoPlayerManager?, aweme: Aweme?): TeenSharedVideoState? {
            // A null manager gives null, so nothing is stored. Progress is position times 100 over
            // duration, so 30000 of 120000 gives 25.0.
            return data?.let {
                TeenSharedVideoState(
                    WeakReference(data.player),
                    aweme,
                    data.getPlayUrl(),
                    data.isPlaying(),
                    data.getCurrentPosition(),
                    data.getDuration(),
                    data.getCurrentPosition() * 100.0f / data.getDuration()
                )
            }
        }
    }

    private class EntryCache(maxSize: Int) : LruCache<String, TeenSharedVideoState>(maxSize) {
        override fun sizeOf(key: String, value: TeenSharedVideoState): Int {
            return 1
        }
    }
}
