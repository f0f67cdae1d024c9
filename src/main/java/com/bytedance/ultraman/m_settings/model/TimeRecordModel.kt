/*
 * Models a record with a total duration and a clean count from the "total_duration" and
 * "clean_count" keys, as a data class on BaseResponse. It overrides toString, hashCode and equals
 * by hand, so these replace the generated versions; only toString checks PatchProxy first.
 */
package com.bytedance.ultraman.m_settings.model

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class TimeRecordModel(
    @SerializedName("total_duration")
    var totalDuration: Int,
    @SerializedName("clean_count")
    var cleanCount: Int
): BaseResponse() {
    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8291)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "TimeRecordModel(totalDuration=$totalDuration, cleanCount=$cleanCount)"
    }

    override fun hashCode(): Int {
        // For totalDuration 2 and cleanCount 5 this gives 2 * 31 + 5 = 67.
        return totalDuration*31 + cleanCount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeRecordModel) return false

        if (totalDuration != other.totalDuration) return false
        if (cleanCount != other.cleanCount) return false

        return true
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
