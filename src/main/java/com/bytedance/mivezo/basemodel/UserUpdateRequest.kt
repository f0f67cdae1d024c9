/*
 * Carries optional profile fields for a user update, all defaulting to null; Gson maps the listed
 * snake_case keys and uses property names for the rest. The data class's equals, hashCode and
 * toString are overridden so each first calls PatchProxy.proxy and returns its result when
 * isSupported is set; otherwise they compare, hash and print the nine properties in declaration
 * order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class UserUpdateRequest(
    val nickname: String? = null,
    val gender: Int? = null,
    val signature: String? = null,
    val birthday: String? = null,
    @SerializedName("avatar_uri")
    val avatarUri: String? = null,
    @SerializedName("cover_uri")
    val coverUri: String? = null,
    @SerializedName("cover_source")
    val coverSource: String? = null,
    @SerializedName("page_from")
    val pageFrom: String? = null,
    val age: String? = null) {
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 884)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }

        if (this === other) return true
        if (other !is UserUpdateRequest) return false
        return nickname == other.nickname &&
            gender == other.gender &&
            signature == other.signature &&
            birthday == other.birthday &&
            avatarUri == other.avatarUri &&
            coverUri == other.coverUri &&
            coverSource == other.coverSource &&
            pageFrom == other.pageFrom &&
            age == other.age
    }

    override fun hashCode(): Int {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this,
                UserUpdateRequest.changeQuickRedirect, false, 883)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Int)
        }

        // For example, with only gender = 1 set, the fold stays 0 until gender makes it 1, and
        // seven more multiplications by 31 give 31^7 = 27512614111, which wraps to 1742810335.
        var result = nickname?.hashCode() ?: 0
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (avatarUri?.hashCode() ?: 0)
        result = 31 * result + (coverUri?.hashCode() ?: 0)
        result = 31 * result + (coverSource?.hashCode() ?: 0)
        result = 31 * result + (pageFrom?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this,
                UserUpdateRequest.changeQuickRedirect, false, 886)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        // Prints property names, not JSON keys such as avatar_uri.
        return "UserUpdateRequest(nickname=$nickname, gender=$gender, signature=$signature, birthday=$birthday, avatarUri=$avatarUri, coverUri=$coverUri, coverSource=$coverSource, pageFrom=$pageFrom, age=$age)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
