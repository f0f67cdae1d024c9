/*
 * Holds one page of knowledge items as read by Gson, with next_cursor and has_more for paging, and
 * compares pages by value. hasMore is an Int flag, not a Boolean. As in the request models,
 * equals, hashCode and toString each try PatchProxy.proxy first and return its cast result when
 * isSupported is true. Otherwise they fall back to comparing, hashing or printing the fields.
 */
package com.bytedance.mivezo.channel.model

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.KnowledgeItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ChannelV1KnowledgeListResponse(
    @SerializedName("next_cursor")
    var nextCursor: Long? = null,  //the next cursor for more knowledge
    @SerializedName("has_more")
    var hasMore: Int? = null, //whether more data is available
    @SerializedName("knowledge_list")
    var knowledgeList: List<KnowledgeItem>? = null
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2264)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ChannelV1KnowledgeListResponse) return false

        if (nextCursor != other.nextCursor) return false
        if (hasMore != other.hasMore) return false
        // Lists compare element by element in order through KnowledgeItem's equals, so two null
        // lists are equal but a null list and an empty list are not.
        if (knowledgeList != other.knowledgeList) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2263)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // For nextCursor null, hasMore 1 and knowledgeList null the steps are 0, then 31 * 0 + 1 =
        // 1, then 31 * 1 + 0 = 31.
        var result = nextCursor?.hashCode() ?: 0
        result = 31 * result + (hasMore?.hashCode() ?: 0)
        result = 31 * result + (knowledgeList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2266)
        if (result.isSupported) {
            return result.result as String
        }
        return "ChannelV1KnowledgeListResponse(nextCursor=$nextCursor, hasMore=$hasMore, knowledgeList=$knowledgeList)"
    }

}
