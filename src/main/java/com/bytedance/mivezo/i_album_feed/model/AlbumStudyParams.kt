/*
 * Holds an optional challenge status and optional best and total counts, with value equality over
 * all three fields. Each of equals, hashCode and toString first lets PatchProxy supply the result.
 */
package com.bytedance.mivezo.i_album_feed.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * challengeSectionStatus is private, so outside code sees it only through equals, hashCode and
 * toString.
 */
class AlbumStudyParams(
    private val challengeSectionStatus: Int?,
    val bestNum: Int?,
    val totalNum: Int?
) {
    override fun equals(other: Any?): Boolean {
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 5342)
        return if (patchRedirectResult.isSupported) patchRedirectResult.result as Boolean else this === other || (other is AlbumStudyParams && this.challengeSectionStatus == other.challengeSectionStatus && this.bestNum == other.bestNum && this.totalNum == other.totalNum)
    }

    override fun hashCode(): Int {
        val patchRedirect = changeQuickRedirect
        val patchRedirectResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 5341)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as Int
        }
        // Null fields count as 0. For the values (1, 2, 3) this gives (1*31+2)*31+3 = 1026. It
        // uses the same fields as equals, so equal objects always hash equally.
        return ((((this.challengeSectionStatus?.hashCode() ?: 0) * 31) + (this.bestNum?.hashCode() ?: 0)) * 31) + (this.totalNum?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val patchRedirect = changeQuickRedirect
        val patchRedirectResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 5343)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as String
        }
        return "ChallengeAnswerInfoGeneral(challengeSectionStatus=" + this.challengeSectionStatus + ", bestNum=" + this.bestNum + ", totalNum=" + this.totalNum + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
