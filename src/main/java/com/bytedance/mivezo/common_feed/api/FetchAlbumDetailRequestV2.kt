/*
 * Holds the JSON body that sends a list of album ids under the Gson key album_ids. Each of equals,
 * hashCode and toString first calls PatchProxy with changeQuickRedirect and its own number. When
 * the returned result reports isSupported, its value is returned instead; otherwise the usual
 * data-class logic runs.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class FetchAlbumDetailRequestV2(@SerializedName("album_ids") var albumIds: List<String> = listOf()) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2551)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return this === other || other is FetchAlbumDetailRequestV2 && this.albumIds == other.albumIds
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2550)
        if (result.isSupported) {
            return result.result as Int
        }
        // This is the list's own hash, so equal lists hash alike. List equality depends on order,
        // so the same ids in another order give a different hash and equals returns false.
        return this.albumIds?.hashCode() ?: 0
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2552)
        if (result.isSupported) {
            return result.result as String
        }
        return "FetchAlbumDetailRequestV2(albumIds=$albumIds)"
    }
}
