/*
 * Keeps PK challenge results in memory for as long as the process runs, keyed by an album id
 * string; PKServiceImpl forwards its store, fetch, remove and clear calls here. Each method can be
 * taken over by PatchProxy when a patch is supported.
 */
package com.bytedance.mivezo.qa_pk_impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge

/**
 * PK结果缓存管理类
 */
internal object PKResultCache {

    /**
     * Values may be null: after store(key, null) the key stays present, and fetch then returns
     * null just as it does for a key never stored.
     */
    private val cache = mutableMapOf<String, AlbumSectionChallenge?>()

    fun clear() {
        val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10277);
        if (patchRes.isSupported) {
            return;
        }
        cache.clear()
    }

    fun remove(albumIdKey: String) {
        val patchRes = PatchProxy.proxy(arrayOf(albumIdKey), this, changeQuickRedirect, false, 10279);
        if (patchRes.isSupported) {
            return;
        }
        cache.remove(albumIdKey)
    }

    fun fetch(albumIdKey: String): AlbumSectionChallenge? {
        val patchRes = PatchProxy.proxy(arrayOf(albumIdKey), this, changeQuickRedirect, false, 10276);
        if (patchRes.isSupported) {
            return patchRes.result as AlbumSectionChallenge?;
        }
        return cache[albumIdKey]
    }

    fun store(albumIdKey: String, challenge: AlbumSectionChallenge?) {
        val patchRes = PatchProxy.proxy(arrayOf(albumIdKey, challenge), this, changeQuickRedirect, false, 10278);
        if (patchRes.isSupported) {
            return;
        }
        cache[albumIdKey] = challenge
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
