/*
 * Bundles an album's AlbumDetailV3 with a timeStamp and a mutable list of AlbumCard, with value
 * equality, hashing and text. After the PatchProxy check, equals and hashCode cover all three
 * properties. Two instances match only if their lists hold equal cards, per AlbumCard.equals, in
 * the same order.
 */
package com.bytedance.mivezo.m_album_feed.cache

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3

/**
 * albumDetailV3 has no default and must be passed. cardList defaults to a new empty list for each
 * instance, and adding to it changes hashCode.
 */
data class AlbumData constructor(var timeStamp: Long = 0L, val albumDetailV3: AlbumDetailV3?, val cardList: MutableList<AlbumCard> = arrayListOf<AlbumCard>()) {
    override fun equals(other: Any?): Boolean {
        // Hotfix hook: a loaded patch may replace this method's result
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6099)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is AlbumData) {
            return false
        }
        val that: AlbumData = other
        return timeStamp == that.timeStamp && albumDetailV3 == that.albumDetailV3 && cardList == that.cardList
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6096)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Long.hashCode xors the high and low 32 bits, so 5L gives 5.
        var result: Int = timeStamp.hashCode()
        result = result * 31 + (albumDetailV3?.hashCode() ?: 0)
        result = result * 31 + cardList.hashCode()
        return result
    }

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6100)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "AlbumData(timeStamp=" + this.timeStamp + ", albumDetailV3=" + this.albumDetailV3 + ", cardList=" + this.cardList + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
