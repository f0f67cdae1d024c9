/*
 * Wraps the nickname status value of a response that extends BaseResponse. Only toString consults
 * PatchProxy.proxy first, while equals and hashCode work directly on nicknameSt.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class UserInfoReviewStatus(@SerializedName("nickname_st") var nicknameSt: Int = 0) : BaseResponse() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only nicknameSt is compared, so any state inherited from BaseResponse plays no part in
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoReviewStatus) return false
        if (nicknameSt != other.nicknameSt) return false
        return true
    }

    override fun hashCode(): Int {
        return nicknameSt
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 875)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "UserInfoReviewStatus(nicknameSt=$nicknameSt)"
    }
}
