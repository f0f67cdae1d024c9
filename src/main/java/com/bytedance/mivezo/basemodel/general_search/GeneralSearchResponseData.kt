/*
 * Holds one page of general search results as parsed by Gson: the search id, a has-more flag
 * stored as an Int, a paging cursor and the cards. Its equals, hashCode and toString first ask
 * PatchProxy, through the shared changeQuickRedirect, for a replacement result, and use the usual
 * field-by-field logic when none is supported.
 */
package com.bytedance.mivezo.basemodel.general_search

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.google.gson.annotations.SerializedName

@Keep
data class GeneralSearchResponseData(
        @SerializedName("search_id") val searchId: String,
        @SerializedName("has_more") val hasMore: Int,
        @SerializedName("cursor") val cursor: Int,
        @SerializedName("card_list") val cardList: List<GeneralCard>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Compares all four fields in declaration order; cardList is equal only when both lists hold
     * equal cards in the same order.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 978)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true

        if (other !is GeneralSearchResponseData) return false

        if (searchId != other.searchId) return false
        if (hasMore != other.hasMore) return false
        if (cursor != other.cursor) return false
        if (cardList != other.cardList) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 977)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = searchId?.hashCode() ?: 0
        // Folds each field in with the multiplier 31, so with a searchId hash h, hasMore 1 and
        // cursor 20 the value before the list is added is 31*(31*h+1)+20.
        result = 31 * result + hasMore
        result = 31 * result + cursor
        result = 31 * result + (cardList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 979)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneralSearchResponseData(searchId=$searchId, hasMore=$hasMore, cursor=$cursor, cardList=$cardList)"
    }
}
