/*
 * Models a knowledge card parsed from JSON: a required MinorKnowledge, an optional list of related
 * ones, and a source type code tagged with @SourceType. That code can be passed to
 * SourceType.toSourceName to get its name. equals, hashCode and toString cover all three fields in
 * declaration order, each behind a PatchProxy check.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.MinorKnowledge
import com.google.gson.annotations.SerializedName

@Keep
data class WikiCard(
    @SerializedName("knowledge_info")
    val knowledgeInfo: MinorKnowledge,
    @SerializedName("related_knowledge_list")
    val relatedKnowledge: List<MinorKnowledge>? = null,
    @SerializedName("source_type")
    @SourceType
    val sourceType: Int? = 0
) {

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 973)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) {
            return true
        }
        if (other !is WikiCard ||
            knowledgeInfo != other.knowledgeInfo ||
            relatedKnowledge != other.relatedKnowledge ||
            sourceType != other.sourceType
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 972)
        if (result.isSupported) {
            return (result.result as Int)
        }
        // Example: with relatedKnowledge and sourceType null, the hash is
        // knowledgeInfo.hashCode()*961. A sourceType of 1 adds 1, since an Int hashes to itself.
        return ((knowledgeInfo.hashCode() * 31 + (relatedKnowledge?.hashCode()
            ?: 0)) * 31 + (sourceType?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 975)
        if (result.isSupported) {
            return (result.result as String)
        }
        // The related items print through List.toString, so the output grows with the length of
        // the list.
        return "WikiCard(knowledgeInfo=$knowledgeInfo, relatedKnowledge=$relatedKnowledge, sourceType=$sourceType)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
