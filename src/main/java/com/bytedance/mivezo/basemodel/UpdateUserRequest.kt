/*
 * Holds the user profile fields a client sends for an update, mapped to JSON keys through Gson's
 * SerializedName, with every field nullable and defaulting to null. Each of equals, hashCode and
 * toString first calls PatchProxy.proxy with the shared changeQuickRedirect and returns the
 * proxy's result when isSupported is true. Only otherwise does it run its own field-by-field
 * logic, and equality and hashing both cover all eight fields in the same order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserRequest(
    @SerializedName("nick_name") var nickName: String? = null,
    @SerializedName("avatar_uri") var avatarUri: String? = null,
    @SerializedName("gender") var gender: Int? = null,
    @SerializedName("age_type") var ageType: Int? = null,
    @SerializedName("category_ids") var categoryIds: List<String>? = null,
    @SerializedName("birthday") var birthday: Long? = null,
    @SerializedName("weekday_limit") var weekdayLimit: Long? = null,
    @SerializedName("weekend_limit") var weekend_limit: Long? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 844)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Fields compare with ==, so two nulls count as equal and categoryIds compares as lists,
        // element by element.
        if (this === other) return true
        if (other !is UpdateUserRequest) return false
        if (nickName != other.nickName) return false
        if (avatarUri != other.avatarUri) return false
        if (gender != other.gender) return false
        if (ageType != other.ageType) return false
        if (categoryIds != other.categoryIds) return false
        if (birthday != other.birthday) return false
        if (weekdayLimit != other.weekdayLimit) return false
        if (weekend_limit != other.weekend_limit) return false
        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 843)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // A null field contributes 0, and each later field multiplies the running sum by 31. With
        // only weekend_limit = 1L set the result is 1; with only weekdayLimit = 1L set it is 31.
        var result = nickName?.hashCode() ?: 0
        result = 31 * result + (avatarUri?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (ageType?.hashCode() ?: 0)
        result = 31 * result + (categoryIds?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (weekdayLimit?.hashCode() ?: 0)
        result = 31 * result + (weekend_limit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 845)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "UpdateUserRequest(nickName=$nickName, avatarUri=$avatarUri, gender=$gender, ageType=$ageType, categoryIds=$categoryIds, birthday=$birthday, weekdayLimit=$weekdayLimit, weekend_limit=$weekend_limit)"
    }

}
