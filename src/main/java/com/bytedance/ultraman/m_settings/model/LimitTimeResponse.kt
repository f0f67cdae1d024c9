/*
 * Carries two integer lists read from the "weekday_limit_list" and "weekend_limit_list" JSON keys;
 * the setters are private, so outside code can only read the lists once deserialization has filled
 * them. toString, hashCode and equals each try PatchProxy first and otherwise fall back to value
 * semantics over both lists.
 */
package com.bytedance.ultraman.m_settings.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.google.gson.annotations.SerializedName

class LimitTimeResponse : BaseResponse2<LimitTimeResponse>() {

    @SerializedName("weekday_limit_list")
    var weekdayLimitList: List<Int>? = null
        private set

    @SerializedName("weekend_limit_list")
    var weekendLimitList: List<Int>? = null
        private set

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8286)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "LimitTimeResponse(weekdayLimitList=$weekdayLimitList, weekendLimitList=$weekendLimitList)"
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8283)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Each null list counts as 0: with a weekday list whose hash is 5 and a null weekend list,
        // the result is 31 * 5 + 0 = 155.
        var result = weekdayLimitList?.hashCode() ?: 0
        result = 31 * result + (weekendLimitList?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            8284
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is LimitTimeResponse) return false

        // List equality goes element by element in order, so the same limits in a different order
        // make the two responses unequal.
        if (weekdayLimitList != other.weekdayLimitList) return false
        if (weekendLimitList != other.weekendLimitList) return false

        return true
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
