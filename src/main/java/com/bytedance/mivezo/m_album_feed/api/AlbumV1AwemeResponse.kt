/*
 * Wraps the awemes list that Gson reads for an album request. Past the patch-redirect check at the
 * top of each override, equals, hashCode and toString simply use that list.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class AlbumV1AwemeResponse(
        @SerializedName("awemes")
        var awemes: List<AlbumAwemeInfo>? = arrayListOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 4578)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this !== other) {
            if (other !is AlbumV1AwemeResponse) {
                return false
            }
            // List equality compares size and then each AlbumAwemeInfo in order with its own
            // equals, so the same items in a different order are unequal.
            if (this.awemes != other.awemes) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4577)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Uses the List hash, so the default empty list hashes to 1 and a null list hashes to 0.
        // An empty response and a null response are therefore unequal and hash differently.
        return this.awemes?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4580)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "AlbumV1AwemeResponse(awemes=" + this.awemes + ")"
    }
}
