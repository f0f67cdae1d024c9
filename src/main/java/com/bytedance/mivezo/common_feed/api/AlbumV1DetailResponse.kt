/*
 * Holds a Gson-mapped album detail response body with a section list, an entity id, a collect
 * status and the latest viewed section brief. Each of toString, hashCode and equals first calls
 * PatchProxy.proxy with its own number. If that result reports isSupported, it is cast and
 * returned. Otherwise the method runs field-by-field data class logic over the four fields in
 * declaration order.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumV1DetailResponse(
    @SerializedName("album_sections")
    var items: List<AlbumKnowledgeSection>? = mutableListOf(),
    @SerializedName("knowledge_graph_entity_id")
    var knowledgeGraphEntityId: String? = "",
    @SerializedName("collect_status")
    var collectStatus: Int? = 0,
    @SerializedName("latest_view_section")
    var latestViewSection: AlbumKnowledgeSectionBrief? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2519)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else "AlbumV1DetailResponse(items=$items, knowledgeGraphEntityId=$knowledgeGraphEntityId, collectStatus=$collectStatus, latestViewSection=$latestViewSection)"
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2517)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // Folds the four hashes as 31*acc+next, with each null field counting as 0; for example,
        // with only collectStatus = 1 set, this gives 31*(31*(31*0+0)+1)+0 = 31.
        return 31 * ((31 * ((31 * (items?.hashCode() ?: 0)) + (knowledgeGraphEntityId?.hashCode()
                ?: 0))) + (collectStatus?.hashCode() ?: 0)) + (latestViewSection?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2518)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else when {
            // The type check below also returns false when other is null, and it smart-casts other
            // so the comparisons that follow can read its fields.
            this === other -> true
            other !is AlbumV1DetailResponse -> false
            items != other.items -> false
            knowledgeGraphEntityId != other.knowledgeGraphEntityId -> false
            collectStatus != other.collectStatus -> false
            latestViewSection != other.latestViewSection -> false
            else -> true
        }
    }
}
