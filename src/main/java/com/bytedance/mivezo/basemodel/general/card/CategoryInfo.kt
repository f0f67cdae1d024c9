/*
 * Holds one category parsed by Gson from JSON, with each field bound to the key in its
 * @SerializedName. equals, hashCode and toString first ask PatchProxy.proxy, through the shared
 * changeQuickRedirect field, whether it handles the call, and run their field-by-field body only
 * when the result is not supported. As a Serializable type, it can go through Java serialization
 * whole, provided its icon values can too.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CategoryInfo constructor(
    @SerializedName("category_id")
    val categoryId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: UrlModel? = null,
    @SerializedName("is_check")
    var checkType: Int = 0,
    @SerializedName("common_icon")
    val common_icon: ImageCommonStruct? = null
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 932)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is CategoryInfo) return false

        if (categoryId != other.categoryId) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (checkType != other.checkType) return false
        if (common_icon != other.common_icon) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 931)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Folds the fields in declaration order with multiplier 31, and a null adds 0: with every
        // reference null and checkType 2, the running result goes 0, 0, 0, 2, then 62.
        var result = categoryId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + checkType
        result = 31 * result + (common_icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 933)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "CategoryInfo(categoryId=$categoryId, name=$name, icon=$icon, checkType=$checkType, common_icon=$common_icon)"
    }
}
