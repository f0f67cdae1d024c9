/*
 * Carries the node_id and cursor fields of a knowledge-list request, mapped by Gson names, and
 * compares requests by value. Each of equals, hashCode and toString first passes its arguments,
 * this, changeQuickRedirect and a fixed number to PatchProxy.proxy. If the returned result reports
 * isSupported, that result is cast and returned; otherwise the field-by-field code runs.
 */
package com.bytedance.mivezo.channel.model

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ExtraModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ChannelV1KnowledgeListRequest(
    @SerializedName("node_id")
    var nodeId: String? = null,
    @SerializedName("cursor")
    var cursor: Long? = null
) : ExtraModel(), Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Nothing in this class applies this value, so cursor stays null unless a caller sets it.
         */
        const val DEFAULT_REQUEST_CURSOR = 0L
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2260)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ChannelV1KnowledgeListRequest) return false

        if (nodeId != other.nodeId) return false
        if (cursor != other.cursor) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2259)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // A null field adds 0, so nodeId null with cursor 5L gives 31 * 0 + 5 = 5.
        var result = nodeId?.hashCode() ?: 0
        result = 31 * result + (cursor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2261)
        if (result.isSupported) {
            return result.result as String
        }
        return "ChannelV1KnowledgeListRequest(nodeId=$nodeId, cursor=$cursor)"
    }

}
