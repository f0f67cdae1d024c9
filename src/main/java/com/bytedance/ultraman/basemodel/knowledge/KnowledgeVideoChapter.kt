/*
 * A Gson-mapped chapter with an id, a name and a list of AlbumKnowledgeSection items. Its
 * equality, hashing and text form are spelled out field by field. Each of them is routed through
 * PatchProxy first, and the body runs only when the proxy reports the call as unsupported.
 */
package com.bytedance.ultraman.basemodel.knowledge

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection

@Keep
data class KnowledgeVideoChapter(
    @SerializedName("chapter_id")
    var chapterId: String? = "",
    @SerializedName("chapter_name")
    var chapterName: String? = "",
    @SerializedName("sections")
    var sections: List<AlbumKnowledgeSection>? = ArrayList()
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 1011)
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true
        if (other !is KnowledgeVideoChapter) return false
        if (chapterId != other.chapterId) return false
        if (chapterName != other.chapterName) return false
        // Comparing the lists delegates to AlbumKnowledgeSection's own equals for each element, in
        // order.
        if (sections != other.sections) return false
        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 1010)
        if (proxy.isSupported) return proxy.result as Int
        var result = chapterId?.hashCode() ?: 0
        result = 31 * result + (chapterName?.hashCode() ?: 0)
        // Worked case: with the defaults "" and "" and an empty list, the hash goes 0, then 31 * 0
        // + 0 = 0, then 31 * 0 + 1 = 1.
        result = 31 * result + (sections?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 1013)
        if (proxy.isSupported) return proxy.result as String
        return "KnowledgeVideoChapter(chapterId=$chapterId, chapterName=$chapterName, sections=$sections)"
    }
}
