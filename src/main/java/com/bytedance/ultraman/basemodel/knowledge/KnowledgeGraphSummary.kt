/*
 * A Gson-mapped pairing of an entity id with a list of point strings. Because this is a plain
 * class, not a data class, the hand-written equals, hashCode and toString are its only value
 * semantics. Each one first defers to PatchProxy and uses the proxy's result when it is supported.
 */
package com.bytedance.ultraman.basemodel.knowledge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class KnowledgeGraphSummary (
    @SerializedName("knowledge_graph_entity_id")
    val knowledgeGraphEntityId:String? = null,
    @SerializedName("knowledge_points")
    val knowledgePoints: List<String>? = ArrayList()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 1005)
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true
        if (other !is KnowledgeGraphSummary) return false

        if (knowledgeGraphEntityId != other.knowledgeGraphEntityId) return false
        // List equality is element by element and in order, so two summaries with the same points
        // in a different order are unequal.
        if (knowledgePoints != other.knowledgePoints) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 1004)
        if (proxy.isSupported) return proxy.result as Int
        var result = knowledgeGraphEntityId?.hashCode() ?: 0
        // Worked case: with a null id and the default empty list, the hash is 31 * 0 + 1 = 1,
        // since an empty List hashes to 1.
        result = 31 * result + (knowledgePoints?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 1007)
        if (proxy.isSupported) return proxy.result as String
        return "KnowledgeGraphSummary(knowledgeGraphEntityId=$knowledgeGraphEntityId, knowledgePoints=$knowledgePoints)"
    }


}
