/*
 * Wraps a list of users that Gson reads from the user_list key. Once PatchProxy.proxy declines the
 * call, equality, hash and text form all come from that list.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.User
import com.google.gson.annotations.SerializedName

@Keep
data class UserCard(
    @SerializedName("user_list") val userList: List<User>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 953)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is UserCard) return false

        if (userList != other.userList) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 952)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Delegates to the list's hash, so two cards holding equal users in the same order hash
        // alike.
        return userList.hashCode()
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 954)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "UserCard(userList=$userList)"
    }
}
