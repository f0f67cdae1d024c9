/*
 * Carries a user's profile as read from JSON by Gson, using constructor defaults so the name, id,
 * birthday and integer fields are never null when built in Kotlin. Its equals, hashCode and
 * toString each first hand the call to PatchProxy.proxy with the shared changeQuickRedirect and
 * return that result when isSupported is true. Otherwise they compare, hash or print all eleven
 * fields in declaration order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.card.CategoryInfo
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class UserInfo(@SerializedName("user_name") var userName: String = ""  // 用户昵称
                    , @SerializedName("avatar") var avatar: UrlModel? = null// 用户头像
                    , @SerializedName("gender") var gender: Int = 0// 用户性别
                    , @SerializedName("age_type") var ageType: Int = 0// 用户年龄类型
                    , @SerializedName("category_list") var categoryList: ArrayList<CategoryInfo>? = null
                    , @SerializedName("age") var age: String? = null
                    , @SerializedName("user_id") var uid: String = ""
                    , @SerializedName("user_login") var userLogin: Int = 0
                    , @SerializedName("limit_info") var limitInfo: TimeLimitInfo? = null
                    , @SerializedName("user_name_review_type") var reviewType: Int? = null
                    , @SerializedName("birthday") var birthday: String = "") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 870)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is UserInfo) return false
        // The comparison stops at the first differing field. categoryList compares as a list,
        // element by element, through CategoryInfo's own equals.
        if (userName != other.userName) return false
        if (avatar != other.avatar) return false
        if (gender != other.gender) return false
        if (ageType != other.ageType) return false
        if (categoryList != other.categoryList) return false
        if (age != other.age) return false
        if (uid != other.uid) return false
        if (userLogin != other.userLogin) return false
        if (limitInfo != other.limitInfo) return false
        if (reviewType != other.reviewType) return false
        if (birthday != other.birthday) return false
        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 867)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Primitive Int fields are added directly, and nullable ones add 0 when null. Each field's
        // hash is weighted by 31 for every field after it. For example, changing only userLogin by
        // 1 changes the result by 31^3 = 29791, because three fields follow it.
        var result = userName?.hashCode() ?: 0
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + gender
        result = 31 * result + ageType
        result = 31 * result + (categoryList?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + uid.hashCode()
        result = 31 * result + userLogin
        result = 31 * result + (limitInfo?.hashCode() ?: 0)
        result = 31 * result + (reviewType?.hashCode() ?: 0)
        result = 31 * result + birthday.hashCode()
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 872)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "UserInfo(userName=$userName, avatar=$avatar, gender=$gender, ageType=$ageType, categoryList=$categoryList, age=$age, uid=$uid, userLogin=$userLogin, limitInfo=$limitInfo, reviewType=$reviewType, birthday=$birthday)"
    }
}
