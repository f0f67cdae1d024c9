/*
 * Request body carrying several album ids under the JSON key album_ids, sent by the batch detail
 * fetch in TeenAlbumKnowledgeApi. Its three overrides defer to a supported Robust PatchProxy
 * result and otherwise work on the list contents.
 */
package com.bytedance.ultraman.m_album_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class FetchAlbumDetailRequestV2(
    @SerializedName("album_ids") var albumIds: List<String> = emptyList()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 4605
        )
        // Since lists are compared by content, two requests built from separate lists with the
        // same ids in the same order are equal, while a reordered list is not.
        return if (result.isSupported
        ) result.result as Boolean else this === other || other is FetchAlbumDetailRequestV2 && albumIds == other.albumIds
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4604
        )
        return if (result.isSupported
        ) result.result as Int else albumIds.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            4606
        )
        return if (result.isSupported
        ) result.result as String else "FetchAlbumDetailRequestV2(albumIds=$albumIds)"
    }
}
