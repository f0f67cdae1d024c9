/*
 * Pairs a nullable AlbumDetailV3 with a nullable AlbumKnowledgeSectionBrief named
 * recordViewSection, giving value equality, hashing and text after the PatchProxy check. Both
 * default to null, so LocalAlbumDetail() is valid and equals every other instance whose two
 * properties are null.
 */
package com.bytedance.mivezo.m_album_feed.cache

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3

data class LocalAlbumDetail constructor(var albumDetail: AlbumDetailV3? = null, var recordViewSection: AlbumKnowledgeSectionBrief? = null) {
    override fun equals(other: Any?): Boolean {
        // Hotfix hook: a loaded patch may replace this method's result
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6114)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is LocalAlbumDetail) {
            return false
        }
        val that: LocalAlbumDetail = other
        // Each side compares through its own type's equals, and == makes two nulls equal.
        return albumDetail == that.albumDetail && recordViewSection == that.recordViewSection
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6113)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // With both properties null the hash is 0. With only recordViewSection set, it is 0*31
        // plus that object's hash.
        var result: Int = albumDetail?.hashCode() ?: 0
        result = result * 31 + (recordViewSection?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6115)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Nested values print through their own toString, and null prints as null.
        return "LocalAlbumDetail(albumDetail=" + this.albumDetail + ", recordViewSection=" + this.recordViewSection + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
