/*
 * Carries the section id, album id and album title that PK pages pass along for reporting, and
 * gives them value semantics: equality, hashing and the string form all use exactly those three
 * fields. Each override first asks PatchProxy and returns the patch result instead of its own body
 * when the patch reports itself supported.
 */
package com.bytedance.mivezo.qa_pk_api.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 上报信息
 */
class PKMobData(val sectionId: String, val albumId: String, val albumTitle: String) {
    override fun equals(other: Any?): Boolean {
        val patchRes = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 10232);
        if (patchRes.isSupported) {
            return patchRes.result as Boolean;
        }
        return this === other ||
                (other is PKMobData && sectionId == other.sectionId && albumId == other.albumId && albumTitle == other.albumTitle)
    }

    override fun hashCode(): Int {
        val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10231);
        if (patchRes.isSupported) {
            return patchRes.result as Int;
        }
        // Folds the fields in the same order as equals with factor 31, so objects that are equal
        // also hash equal.
        var result = sectionId.hashCode()
        result = 31 * result + albumId.hashCode()
        result = 31 * result + albumTitle.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10233);
        if (patchRes.isSupported) {
            return patchRes.result as String;
        }
        return "PKMobData(sectionId=$sectionId, albumId=$albumId, albumTitle=$albumTitle)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
