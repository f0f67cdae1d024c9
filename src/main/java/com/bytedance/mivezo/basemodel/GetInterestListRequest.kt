/*
 * Holds one integer that Gson writes under the JSON key "age_type". Equality and hashing use only
 * that value, and only toString first asks PatchProxy for a patched result.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class GetInterestListRequest(@SerializedName("age_type") var secUserId: Int) {

    companion object {
        /**
         * JvmField makes this a plain static field, so code outside Kotlin can assign it directly.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 589)
        return if (proxy.isSupported) proxy.result as String else "GetInterestListRequest(secUserId=$secUserId)"
    }

    override fun hashCode(): Int {
        return secUserId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is GetInterestListRequest && secUserId == other.secUserId
        }
    }
}
