/*
 * Holds the album details returned by the server. They are a map from string keys to AlbumDetail,
 * read from the JSON key details. Equality, hashing and text are overridden so the Robust
 * PatchProxy can redirect each one before the field-based fallback runs.
 */
package com.bytedance.ultraman.m_album_feed.api

import com.bytedance.mivezo.m_album_feed.api.AlbumDetail
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class AlbumV2DetailResponse(
    @SerializedName("details") var details: Map<String, AlbumDetail>? = mutableMapOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 4589
        )
        return if (result.isSupported
        ) result.result as Boolean else this === other || other is AlbumV2DetailResponse && details == other.details
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4588
        )
        // A null map hashes to 0, the same as the default empty map, yet equals still tells the
        // two apart because null never equals an empty map.
        return if (result.isSupported
        ) result.result as Int else details?.hashCode() ?: 0
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4590
        )
        return if (result.isSupported
        ) result.result as String else "AlbumV2DetailResponse(details=$details)"
    }
}
