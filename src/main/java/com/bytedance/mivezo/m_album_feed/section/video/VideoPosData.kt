/*
 * Pairs an optional chapter index and video index with an optional album section, giving
 * value-based equality, hashing and text form over those three fields. In each method, a
 * PatchProxy result replaces the computed value whenever the call is reported as supported.
 */
package com.bytedance.mivezo.m_album_feed.section.video

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection

class VideoPosData(val chapterIdx: Int?, val videoIdx: Int?, val albumKnowledgeSection: AlbumKnowledgeSection?) {
    companion object {
        // Hotfix hook; PatchProxy may redirect each method body through it.
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, quickRedirect, false, 6088)
        if (proxy.isSupported) return (proxy.result as Boolean)
        // The Int? fields compare by value with ==, so two nulls are equal and a null never equals
        // a number.
        return this === other || (other is VideoPosData && chapterIdx == other.chapterIdx && videoIdx == other.videoIdx && albumKnowledgeSection == other.albumKnowledgeSection)
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 6086)
        if (proxy.isSupported) return (proxy.result as Int)
        // Each null field adds 0; e.g. chapterIdx 2, videoIdx 5 and no section give (2*31+5)*31+0
        // = 2077.
        return (((chapterIdx?.hashCode() ?: 0) * 31 + (videoIdx?.hashCode() ?: 0)) * 31 + (albumKnowledgeSection?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 6090)
        if (proxy.isSupported) return (proxy.result as String)
        return "VideoPosData(chapterIdx=" + chapterIdx + ", videoIdx=" + videoIdx + ", albumKnowledgeSection=" + albumKnowledgeSection + ")"
    }
}
