/*
 * Carries the paging cursor and resource dimension for a collection list request; both are
 * non-null, so every request must supply a value for each.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectionListRequest(
    @SerializedName("cursor")
    var cursor: Long,
    @SerializedName("resource_dimension")
    var resourceDimension: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionListRequest) return false

        if (cursor != other.cursor) return false
        if (resourceDimension != other.resourceDimension) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low halves together, so cursor 5 with dimension 2
        // hashes to 5*31+2=157.
        var result = cursor.hashCode()
        result = 31 * result + resourceDimension
        return result
    }
}
