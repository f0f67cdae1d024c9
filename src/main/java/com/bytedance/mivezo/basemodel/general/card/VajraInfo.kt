/*
 * Describes one entry of a VajraCard: an optional category object, an optional scheme string and
 * an integer category type, each bound to a snake_case JSON key. equals, hashCode and toString
 * compare, mix and print all three fields in declaration order. Each of them sits behind a
 * PatchProxy check that can return a value in place of the local computation.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VajraInfo(
    @SerializedName("category_info")
    val categoryInfo: CategoryInfo? = null,
    @SerializedName("scheme")
    val scheme: String? = null,
    @SerializedName("category_type")
    val categoryType: Int = 0
) : Serializable {
    override fun equals(other: Any?): Boolean {
        // other may be null and is passed inside the array unchanged.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 962)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) {
            return true
        }
        // categoryType is a primitive Int, so it is compared by value with no null case. The two
        // nullable fields use != in a way that treats two nulls as equal.
        if (other !is VajraInfo || categoryInfo != other.categoryInfo || scheme != other.scheme || categoryType != other.categoryType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 961)
        if (result.isSupported) {
            return (result.result as Int)
        }
        // Example: with categoryInfo null, scheme null and categoryType 3, the hash is
        // (0*31+0)*31+3 = 3. The Int is added directly because an Int hashes to itself.
        return ((categoryInfo?.hashCode()
            ?: 0) * 31 + (scheme?.hashCode()
            ?: 0)) * 31 + categoryType
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 964)
        if (result.isSupported) {
            return (result.result as String)
        }
        return "VajraInfo(categoryInfo=$categoryInfo, scheme=$scheme, categoryType=$categoryType)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
