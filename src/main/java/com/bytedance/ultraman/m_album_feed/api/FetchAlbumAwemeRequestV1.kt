/*
 * Request body listing the AlbumAwemeId entries to fetch, written under the JSON key aweme_ids.
 * Equality, hashing and toString each try the Robust PatchProxy first and use the list contents
 * only when no patch result is supported.
 */
package com.bytedance.ultraman.m_album_feed.api

import com.bytedance.mivezo.m_album_feed.api.AlbumAwemeId
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class FetchAlbumAwemeRequestV1(
    @SerializedName("aweme_ids") var awemeIds: List<AlbumAwemeId> = emptyList()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 4594
        )
        // Lists compare element by element in order, so the same ids in another order make two
        // requests unequal, and an empty list equals the default.
        return if (result.isSupported
        ) result.result as Boolean else this === other || other is FetchAlbumAwemeRequestV1 && awemeIds == other.awemeIds
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4593
        )
        // Uses the list's own content hash; there is no null case because awemeIds is non-null.
        return if (result.isSupported
        ) result.result as Int else awemeIds.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4596
        )
        return if (result.isSupported
        ) result.result as String else "FetchAlbumAwemeRequestV1(awemeIds=$awemeIds)"
    }
}
