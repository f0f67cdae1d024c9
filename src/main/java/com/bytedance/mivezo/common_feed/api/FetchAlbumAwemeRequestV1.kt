/*
 * Carries a list of AlbumAwemeId values sent under aweme_ids in an album aweme fetch request,
 * defaulting to an empty list. toString, hashCode and equals first try PatchProxy.proxy with their
 * own number and return its result when isSupported. Otherwise they fall back to list-based logic.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class FetchAlbumAwemeRequestV1(
    @SerializedName("aweme_ids")
    var awemeIds: List<AlbumAwemeId> = emptyList()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2541)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else "FetchAlbumAwemeRequestV1(awemeIds=$awemeIds)"
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2539)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // The list hash combines each AlbumAwemeId's own hash in order, so reordering the ids
        // changes it.
        return awemeIds.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2540)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else when {
            this === other -> true
            other !is FetchAlbumAwemeRequestV1 -> false
            // Compares the lists element by element in order, relying on AlbumAwemeId's own
            // equals.
            awemeIds != other.awemeIds -> false
            else -> true
        }
    }
}
