/*
 * Carries an album's detail as Gson reads it: its sections, a knowledge graph entity id, a collect
 * status and the brief of the latest viewed section. equals, hashCode and toString cover these
 * four fields in order. Each first returns the result of the shared changeQuickRedirect when
 * PatchProxy reports isSupported.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class AlbumV1DetailResponse(
    @SerializedName("album_sections")
    var items: MutableList<AlbumKnowledgeSection>? = arrayListOf(),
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

    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 4583)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this !== other) {
            if (other !is AlbumV1DetailResponse) {
                return false
            }
            // Sections are compared in order by their own equals, and latestViewSection by
            // AlbumKnowledgeSectionBrief's equals.
            if (this.items != other.items || this.knowledgeGraphEntityId != other.knowledgeGraphEntityId || this.collectStatus != other.collectStatus || this.latestViewSection != other.latestViewSection) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4582)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Runs the same 31 chain over items, knowledgeGraphEntityId, collectStatus and
        // latestViewSection. The defaults give 29791, because the empty list hashes to 1 while the
        // empty string, 0 and null all add 0, which leaves 1*31*31*31.
        var hashCode = (this.items?.hashCode() ?: 0) * 31
        var result: Int = (hashCode + (this.knowledgeGraphEntityId?.hashCode() ?: 0)) * 31
        var collectStatus = this.collectStatus
        var collectStatusHash: Int = collectStatus?.hashCode() ?: 0
        return ((result + collectStatusHash) * 31) + (this.latestViewSection?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4584)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // Embeds each section's and the brief's own toString, and null fields print as null.
        return "AlbumV1DetailResponse(items=" + this.items + ", knowledgeGraphEntityId=" + this.knowledgeGraphEntityId + ", collectStatus=" + this.collectStatus + ", latestViewSection=" + this.latestViewSection + ")"
    }
}
