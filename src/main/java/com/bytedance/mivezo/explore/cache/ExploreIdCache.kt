/*
 * Keeps two process-wide sets of string ids, one for loaded items and one for pending items.
 * Callers record an id with an add method and test it later with the matching is method. The sets
 * are independent: adding to one never touches the other, and each is emptied only by its own
 * clear method. No locking is done, so concurrent callers get no protection from this object.
 */
package com.bytedance.mivezo.explore.cache

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ExploreIdCache {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * mutableSetOf gives a LinkedHashSet, so a duplicate id collapses into one entry and insertion
     * order is kept.
     */
    private val loadedIds = mutableSetOf<String>()
    private val pendingIds = mutableSetOf<String>()

    fun addLoaded(id: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 4062).isSupported) return
        // A null id is ignored, and adding an id that is already present leaves the set unchanged.
        id?.also { loadedIds.add(id) }
    }

    fun addPending(id: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 4057).isSupported) return
        id?.also { pendingIds.add(id) }
    }

    /**
     * Takes a non-null id, so callers holding a nullable id must check it first. The answer covers
     * only ids added since the last clearLoaded.
     */
    fun isLoaded(id: String): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 4063)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean
        return loadedIds.contains(id)
    }

    fun isPending(id: String): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 4059)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean
        return pendingIds.contains(id)
    }

    fun clearLoaded() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4056).isSupported) return
        loadedIds.clear()
    }

    fun clearPending() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4060).isSupported) return
        pendingIds.clear()
    }
}
