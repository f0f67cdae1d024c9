/*
 * Holds one search history entry; two entries are equal exactly when both keyword and type match,
 * and hashCode uses only those fields to stay consistent with equals.
 */
package com.bytedance.mivezo.m_wiki.model

import com.google.gson.annotations.SerializedName

class SearchHistoryItem(
    @SerializedName("keyword") val keyword: String = "",
    @SerializedName("type") private val type: Int = 0
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is SearchHistoryItem) {
            return false
        }
        if ((keyword == other.keyword && type == other.type)) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Example: keyword k with type 3 hashes to k.hashCode() * 31 + 3.
        return (keyword?.hashCode() ?: 0) * 31 + type
    }

    override fun toString(): String {

        return "SearchHistoryItem(keyword=$keyword, type=$type)"
    }
}
