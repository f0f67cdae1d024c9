/*
 * Body of the record call, pairing an album id with a section id under the JSON keys album_id and
 * section_id. Equality, hashing and toString first ask the Robust PatchProxy and otherwise use
 * both fields.
 */
package com.bytedance.ultraman.m_album_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class RecordAlbumRequest(
    @SerializedName("album_id") var albumId: String = "",
    @SerializedName("section_id") var sectionId: String = "",
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 4611
        )
        return if (result.isSupported
        ) result.result as Boolean else this === other || other is RecordAlbumRequest && albumId == other.albumId && sectionId == other.sectionId
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4610
        )
        // Combines the two string hashes in field order with the usual 31 multiplier, wrapping on
        // Int overflow. For albumId "a" (97) and sectionId "b" (98) this gives 31*97+98 = 3105,
        // and swapping the values gives 3135.
        return if (result.isSupported
        ) result.result as Int else 31 * albumId.hashCode() + sectionId.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4615
        )
        return if (result.isSupported
        ) result.result as String else "RecordAlbumRequest(albumId=$albumId, sectionId=$sectionId)"
    }
}
