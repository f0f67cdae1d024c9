/*
 * Holds a resource id and an integer operation type as a request body, with JSON keys fixed by the
 * SerializedName annotations, so Gson uses those keys whatever the Kotlin names.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActionV1StudyingRequest(
    @SerializedName("resource_id")
    var resourceId: String? = "",
    @SerializedName("operation_type")
    var operationType: Int? = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionV1StudyingRequest) return false
        if (resourceId != other.resourceId) return false
        return operationType == other.operationType
    }

    /**
     * A null field hashes as 0 through Kotlin's nullable hashCode, so a request with both fields
     * null hashes to 0 (31 * 0 + 0).
     */
    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + operationType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionV1StudyingRequest(resourceId=$resourceId, operationType=$operationType)"
    }
}
