/*
 * Holds one album entry of eight nullable, mutable properties (album, chapter, section, aweme and
 * two status codes), with value equality, hashing and a readable text form. Each of the three
 * overrides first calls PatchProxy.proxy and returns the patch result when isSupported is true.
 * Only otherwise does it compute from all eight properties. Every property is a var, so changing
 * one on a card already stored in a hashed collection changes its hash code.
 */
package com.bytedance.mivezo.m_album_feed.cache

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection

/**
 * Defaults are "" for the strings and 0 for the status codes, not null. Passing null explicitly
 * gives a card that equals() treats as different from the default one.
 */
data class AlbumCard constructor(var albumId: String? = "", var albumTitle: String? = "", var section: AlbumKnowledgeSection? = null, var aweme: Aweme? = null, var albumAwemeStatus: Int? = 0, var albumStatus: Int? = 0, var chapterId: String? = "", var chapterName: String? = "") {
    override fun equals(other: Any?): Boolean {
        // Hotfix hook: a loaded patch may replace this method's result
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6093)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is AlbumCard) {
            return false
        }
        val that: AlbumCard = other
        return albumId == that.albumId && albumTitle == that.albumTitle && section == that.section && aweme == that.aweme &&
                albumAwemeStatus == that.albumAwemeStatus && albumStatus == that.albumStatus && chapterId == that.chapterId &&
                chapterName == that.chapterName
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6092)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null field adds 0, and so do "" and 0, whose hash codes are 0. For example, the
        // default card and an all-null card both hash to 0 yet are not equal.
        var result: Int = albumId?.hashCode() ?: 0
        result = result * 31 + (albumTitle?.hashCode() ?: 0)
        result = result * 31 + (section?.hashCode() ?: 0)
        result = result * 31 + (aweme?.hashCode() ?: 0)
        result = result * 31 + (albumAwemeStatus?.hashCode() ?: 0)
        result = result * 31 + (albumStatus?.hashCode() ?: 0)
        result = result * 31 + (chapterId?.hashCode() ?: 0)
        result = result * 31 + (chapterName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6095)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "AlbumCard(albumId=" + this.albumId + ", albumTitle=" + this.albumTitle + ", section=" + this.section + ", aweme=" + this.aweme + ", albumAwemeStatus=" + this.albumAwemeStatus + ", albumStatus=" + this.albumStatus + ", chapterId=" + this.chapterId + ", chapterName=" + this.chapterName + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
