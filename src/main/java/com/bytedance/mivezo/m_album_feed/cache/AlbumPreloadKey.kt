/*
 * Immutable two-string key with value equality, hashing and text, falling back to its own
 * computation when PatchProxy reports no supported patch. Both properties are val, so a key's hash
 * stays fixed while it sits in AlbumPreloadGroup's set.
 */
package com.bytedance.mivezo.m_album_feed.cache

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Both properties default to "", which equals() tells apart from an explicit null, though both
 * hash to 0.
 */
data class AlbumPreloadKey constructor(val albumIdKey: String? = "", val forceAlbumId: String? = "") {
    override fun equals(other: Any?): Boolean {
        // Hotfix hook: a loaded patch may replace this method's result
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6111)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is AlbumPreloadKey) {
            return false
        }
        val that: AlbumPreloadKey = other
        // Strings compare by content through ==, which also treats two nulls as equal.
        return albumIdKey == that.albumIdKey && forceAlbumId == that.forceAlbumId
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6110)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Example: albumIdKey "a" (hash 97) with forceAlbumId null gives 97*31+0 = 3007.
        var result: Int = albumIdKey?.hashCode() ?: 0
        result = result * 31 + (forceAlbumId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6112)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "AlbumPreloadKey(albumIdKey=" + this.albumIdKey + ", forceAlbumId=" + this.forceAlbumId + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
