/*
 * Wraps the User that Gson reads from the user_other_info key, in a response type derived from
 * BaseResponse2 parameterised on itself. Its equals, hashCode and toString each first try
 * PatchProxy.proxy with the shared changeQuickRedirect and return its result when isSupported is
 * true. Otherwise they use only user.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.bytedance.ultraman.basemodel.BaseResponse2

@Keep
data class UserResponse(@SerializedName("user_other_info") val user: User? = null) : BaseResponse2<UserResponse>(){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 878)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        // Only user takes part, so two responses whose user is null are equal and hash to 0,
        // whatever state they inherit from BaseResponse2.
        if (other !is UserResponse) return false
        if (user != other.user) return false
        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 877)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return user?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 881)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "UserResponse(user=$user)"
    }
}
