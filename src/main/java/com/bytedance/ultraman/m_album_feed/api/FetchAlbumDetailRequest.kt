/*
 * Request body naming one album by its id under the JSON key album_id, used by the single-album
 * detail call. Its equals, hashCode and toString consult the Robust PatchProxy before falling back
 * to comparing or printing albumId.
 */
package com.bytedance.ultraman.m_album_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class FetchAlbumDetailRequest(
    @SerializedName("album_id") var albumId: String = ""
) {
    /**
     * Patch slot for this class, shared by all instances; PatchProxy receives it together with the
     * receiver and arguments on each call below.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 4600
        )
        return if (result.isSupported
        ) result.result as Boolean else this === other || other is FetchAlbumDetailRequest && albumId == other.albumId
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4599
        )
        return if (result.isSupported
        ) result.result as Int else albumId.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4603
        )
        // The fallback string follows the usual data-class format.
        return if (result.isSupported
        ) result.result as String else "FetchAlbumDetailRequest(albumId=$albumId)"
    }
}
