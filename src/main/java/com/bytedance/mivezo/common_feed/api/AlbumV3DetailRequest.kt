/*
 * Carries the album ids sent in an album detail request, serialized by Gson under album_ids. Its
 * toString, hashCode and equals defer to PatchProxy.proxy when the returned result isSupported.
 * Otherwise they work on the id list alone.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumV3DetailRequest(
    @SerializedName("album_ids")
    var albumIds: List<String>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2530)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else "AlbumV3DetailRequest(albumIds=$albumIds)"
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2527)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // albumIds has no default and is non-null, so no null fallback is needed; the list hash
        // depends on element order.
        return albumIds.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2529)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else when {
            this === other -> true
            other !is AlbumV3DetailRequest -> false
            // List equality is element-wise and ordered, so [a, b] and [b, a] count as different
            // requests.
            albumIds != other.albumIds -> false
            else -> true
        }
    }
}
