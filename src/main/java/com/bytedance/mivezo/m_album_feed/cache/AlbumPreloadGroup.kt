/*
 * Pairs a set of AlbumPreloadKey with an isPreloading flag, giving value equality, hashing and
 * text once the PatchProxy check reports no supported patch. Set membership rests on
 * AlbumPreloadKey.equals and hashCode. Group equality compares set contents regardless of order or
 * set implementation.
 */
package com.bytedance.mivezo.m_album_feed.cache

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * isPreloading is a var, so flipping it changes equals and hashCode. The set has no default and
 * must be supplied.
 */
data class AlbumPreloadGroup constructor(var isPreloading: Boolean, val albumPreloadKeySet: MutableSet<AlbumPreloadKey>) {
    override fun equals(other: Any?): Boolean {
        // Hotfix hook: a loaded patch may replace this method's result
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6103)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is AlbumPreloadGroup) {
            return false
        }
        val that: AlbumPreloadGroup = other
        return isPreloading == that.isPreloading && albumPreloadKeySet == that.albumPreloadKeySet
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6102)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A true flag with an empty set gives 1*31+0 = 31, since an empty set hashes to 0.
        var result: Int = if (isPreloading) 1 else 0
        result = result * 31 + albumPreloadKeySet.hashCode()
        return result
    }

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6105)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "AlbumPreloadGroup(isPreloading=" + this.isPreloading + ", albumPreloadKeySet=" + this.albumPreloadKeySet + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
