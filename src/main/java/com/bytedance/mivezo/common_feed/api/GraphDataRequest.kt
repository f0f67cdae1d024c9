/*
 * Holds the JSON body for a knowledge-graph lookup, sending the single string albumId under the
 * key knowledge_graph_entity_id. As in the other request types, equals, hashCode and toString each
 * consult PatchProxy first and fall back to data-class logic when the result is not supported.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class GraphDataRequest(@SerializedName("knowledge_graph_entity_id") var albumId: String = "") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        // other is passed in the arguments array, so a supported proxy result can decide equality
        // without reaching the comparison below.
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2557)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return this === other || other is GraphDataRequest && this.albumId == other.albumId
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2556)
        if (result.isSupported) {
            return result.result as Int
        }
        return this.albumId?.hashCode() ?: 0
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2560)
        if (result.isSupported) {
            return result.result as String
        }
        return "GraphDataRequest(albumId=$albumId)"
    }
}
