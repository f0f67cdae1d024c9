/*
 * Wraps the CategoryInfo list read from the info_list key. The list has no default, so Kotlin
 * callers must pass a value, though null is allowed. The equals, hashCode and toString overrides
 * each try PatchProxy.proxy first and otherwise depend on the list alone.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.card.CategoryInfo
import com.google.gson.annotations.SerializedName

/**
 * Description：数据结构
 */

@Keep
data class CategoryListInfo(
        @SerializedName("info_list")
        var list: ArrayList<CategoryInfo>?
) {

        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect?=null

        }

        override fun equals(other: Any?): Boolean {
                PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 570).run { if (isSupported) return result as Boolean };

                if (this === other) return true
                if (other !is CategoryListInfo) return false

                // List equality calls each CategoryInfo's equals in order, so two wrappers holding
                // the same items in a different order are not equal.
                if (list != other.list) return false

                return true
        }

        override fun hashCode(): Int {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 568).run { if (isSupported) return result as Int };

                return list?.hashCode() ?: 0
        }

        override fun toString(): String {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 572).run { if (isSupported) return result as String };

                return "CategoryListInfo(list=$list)"
        }
}
