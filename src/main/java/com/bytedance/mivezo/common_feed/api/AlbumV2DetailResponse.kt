/*
 * Wraps a Gson-mapped map of album details keyed by string, read from the details key. toString,
 * hashCode and equals let PatchProxy.proxy answer first when its result isSupported. Otherwise
 * they print, hash or compare the map alone.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumV2DetailResponse(
    @SerializedName("details")
    var details: MutableMap<String, AlbumDetail>? = mutableMapOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2523)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else "AlbumV2DetailResponse(details=$details)"
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2521)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // A null map and an empty map both hash to 0, since an empty map's hash is the sum of no
        // entries; equals still tells the two apart.
        return details?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2522)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else when {
            this === other -> true
            other !is AlbumV2DetailResponse -> false
            details != other.details -> false
            else -> true
        }
    }
}
