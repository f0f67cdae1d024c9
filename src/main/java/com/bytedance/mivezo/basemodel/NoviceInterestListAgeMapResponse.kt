/*
 * Models a response whose "info_map" JSON field maps integer keys to CategoryListInfo values, and
 * extends BaseResponse2 typed on itself. hashCode, equals and toString each first call
 * PatchProxy.proxy with the shared changeQuickRedirect and return the proxied value when it
 * reports support; otherwise they hash, compare or print the map.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.bytedance.ultraman.basemodel.BaseResponse2

@Keep
data class NoviceInterestListAgeMapResponse(
        @SerializedName(value = "info_map")
        var categoryAgeMapInfo: Map<Int, CategoryListInfo>? = null
) : BaseResponse2<NoviceInterestListAgeMapResponse>() {

    companion object {
        /**
         * One static, mutable field shared by all instances and passed to every PatchProxy.proxy
         * call below; JvmField lets Java code assign it directly.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 705)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null map hashes to 0, which agrees with equals treating two null maps as equal.
        return categoryAgeMapInfo?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 706)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is NoviceInterestListAgeMapResponse) return false

        // Map equality is by entries, so two responses built from the same keys and values are
        // equal even if their maps are different objects.
        if (categoryAgeMapInfo != other.categoryAgeMapInfo) return false

        return true
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 708)
        return if (result.isSupported) {
            result.result as String
        } else {
            "NoviceInterestListAgeMapResponse(categoryAgeMapInfo=$categoryAgeMapInfo)"
        }
    }

}
