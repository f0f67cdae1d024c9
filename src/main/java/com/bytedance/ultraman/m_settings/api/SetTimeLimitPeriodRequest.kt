/*
 * Carries optional weekday and weekend limits, serialized as weekday_limit and weekend_limit.
 * Equality, hashing and text each defer to PatchProxy first and fall back to field-by-field code
 * when the proxy result is not isSupported.
 */
package com.bytedance.ultraman.m_settings.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class SetTimeLimitPeriodRequest(

        @SerializedName("weekday_limit")
        val weekdayLimit: Int? = null,

        @SerializedName("weekend_limit")
        val weekendLimit: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        val provider = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8234)
        return if (provider.isSupported) provider.result as Boolean else this === other || other is SetTimeLimitPeriodRequest && weekdayLimit == other.weekdayLimit && weekendLimit == other.weekendLimit
    }

    override fun hashCode(): Int {
        val provider = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8233)
        // A weekday limit of 60 with a null weekend limit hashes to 31*60+0 = 1860; both null hash
        // to 0.
        return if (provider.isSupported) provider.result as Int else 31 * (weekdayLimit?.hashCode()
                ?: 0) + (weekendLimit?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val provider = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8235)
        // The text uses the JSON key names rather than the property names, so it reads
        // weekday_limit=60, for example.
        return if (provider.isSupported) provider.result as String else "SetTimeLimitPeriodRequest(weekday_limit=" + weekdayLimit + ", weekend_limit=" + weekendLimit + ")"
    }

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null

    }

}
