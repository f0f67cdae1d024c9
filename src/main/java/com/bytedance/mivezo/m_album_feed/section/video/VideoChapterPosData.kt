/*
 * Holds a chapter, its index, and a mutable position and horizontal offset. Equality, hashing and
 * text form all use these four fields. Each of the three methods first asks PatchProxy and returns
 * that result instead when the call is reported as supported.
 */
package com.bytedance.mivezo.m_album_feed.section.video

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.knowledge.KnowledgeVideoChapter

/**
 * pos and offsetX are var but take part in equals and hashCode, so changing them on an instance
 * already stored as a hash key changes its hash.
 */
class VideoChapterPosData(val chapter: KnowledgeVideoChapter?, val chapterIdx: Int, var pos: Int = 0, var offsetX: Int = 0) {
    companion object {
        // Hotfix hook; PatchProxy may redirect each method body through it.
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, quickRedirect, false, 6083)
        if (proxy.isSupported) return (proxy.result as Boolean)
        return this === other || (other is VideoChapterPosData && chapter == other.chapter && chapterIdx == other.chapterIdx && pos == other.pos && offsetX == other.offsetX)
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 6082)
        if (proxy.isSupported) return (proxy.result as Int)
        // A null chapter counts as 0; e.g. null chapter, chapterIdx 1, pos 2 and offsetX 3 give
        // ((0*31+1)*31+2)*31+3 = 1026.
        return (((((chapter?.hashCode() ?: 0) * 31) + chapterIdx) * 31 + pos) * 31) + offsetX
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 6084)
        if (proxy.isSupported) return (proxy.result as String)
        return "VideoChapterPosData(chapter=$chapter, chapterIdx=$chapterIdx, pos=$pos, offsetX=$offsetX)"
    }
}
