/*
 * Holds a knowledge-tree reply read by Gson: the root_node_id and a flat node_list of KTNode
 * values taken from another package. Replies compare by value. As in the other models, equals,
 * hashCode and toString try PatchProxy.proxy first and return its cast result when isSupported is
 * true.
 */
package com.bytedance.mivezo.channel.model

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.bytedance.ultraman.channel.model.KTNode

@Keep
data class ChannelV1KnowledgeTreeResponse(
    @SerializedName("root_node_id")
    var rootNodeId: String? = null, //the root node id of the returned knowledge tree
    @SerializedName("node_list")
    var nodeList: List<KTNode>? = null
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2274)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ChannelV1KnowledgeTreeResponse) return false

        if (rootNodeId != other.rootNodeId) return false
        // List equality goes element by element in order and relies on KTNode's equals, so the
        // same nodes in another order make two responses unequal.
        if (nodeList != other.nodeList) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2273)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // An empty nodeList hashes to 1 by the List contract, so rootNodeId null with an empty
        // list gives 31 * 0 + 1 = 1.
        var result = rootNodeId?.hashCode() ?: 0
        result = 31 * result + (nodeList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2276)
        if (result.isSupported) {
            return result.result as String
        }
        return "ChannelV1KnowledgeTreeResponse(rootNodeId=$rootNodeId, nodeList=$nodeList)"
    }

}
