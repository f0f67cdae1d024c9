/*
 * Carries the single album id for an album detail fetch, written by Gson under album_id. toString,
 * hashCode and equals each return PatchProxy.proxy's result when isSupported. Otherwise they act
 * on albumId alone.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class FetchAlbumDetailRequest(
    @SerializedName("album_id")
    var albumId: String = ""
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2548)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else "FetchAlbumDetailRequest(albumId=$albumId)"
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2545)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // albumId is a non-null String, so its own content-based hash is used directly with no
        // null fallback.
        return albumId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2546)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else when {
            this === other -> true
            other !is FetchAlbumDetailRequest -> false
            // Without a proxy result, two requests are equal when their album ids match by string
            // content, not identity.
            albumId != other.albumId -> false
            else -> true
        }
    }
}
