/*
 * Carries the parent_node_id and depth fields of a knowledge-tree request, mapped by Gson names,
 * and compares requests by value. equals, hashCode and toString each ask PatchProxy.proxy first
 * and return its cast result when isSupported holds. Otherwise they compare, hash or print the two
 * fields.
 */
package com.bytedance.mivezo.channel.model

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ExtraModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ChannelV1KnowledgeTreeRequest(
    @SerializedName("parent_node_id")
    var parentNodeId: String? = null,
    @SerializedName("depth")
    var depth: Int? = null
) : ExtraModel(), Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Nothing in this class applies this value, so depth stays null until a caller assigns it
         * or another number.
         */
        const val DEFAULT_REQUEST_DEPTH = 2
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2269)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ChannelV1KnowledgeTreeRequest) return false

        if (parentNodeId != other.parentNodeId) return false
        if (depth != other.depth) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2268)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // With parentNodeId null and depth 2 the hash is 31 * 0 + 2 = 2, since an Int hashes to
        // its own value.
        var result = parentNodeId?.hashCode() ?: 0
        result = 31 * result + (depth?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2270)
        if (result.isSupported) {
            return result.result as String
        }
        return "ChannelV1KnowledgeTreeRequest(parentNodeId=$parentNodeId, depth=$depth)"
    }

}
