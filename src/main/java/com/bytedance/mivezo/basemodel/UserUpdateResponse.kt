/*
 * Holds an UpdateUser inside a BaseResponse subclass whose equals, hashCode and toString defer to
 * PatchProxy when it reports support, and otherwise look only at user.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

@Keep
data class UserUpdateResponse(val user: UpdateUser?) : BaseResponse() {
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 889)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }

        if (this === other) return true
        if (other !is UserUpdateResponse) return false
        // Fields inherited from BaseResponse play no part, so two responses with equal users are
        // equal whatever else they carry.
        return user == other.user
    }

    override fun hashCode(): Int {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this,
                UserUpdateResponse.changeQuickRedirect, false, 888)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Int)
        }

        // A null user hashes to 0, consistent with two null users comparing equal.
        return user?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this,
                UserUpdateResponse.changeQuickRedirect, false, 891)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        return "UserUpdateResponse(user=$user)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
