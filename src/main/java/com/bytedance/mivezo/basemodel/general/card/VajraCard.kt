/*
 * Wraps an optional list of VajraInfo entries that Gson reads from the "vajra_list" key. @Keep
 * stops shrinking from renaming or removing the class. It implements Serializable, and VajraInfo
 * does as well. equals, hashCode and toString each delegate to the list after a PatchProxy check
 * that can replace the result.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VajraCard(
    @SerializedName("vajra_list")
    val vajraList: List<VajraInfo>? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 957)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) {
            return true
        }
        // List equality compares elements one by one in order, so the same entries in a different
        // order are unequal.
        if (other !is VajraCard || vajraList != other.vajraList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 956)
        if (result.isSupported) {
            return (result.result as Int)
        }
        // On a null list this calls Kotlin's nullable hashCode extension, which returns 0. A card
        // with no list therefore hashes to 0, while a card with an empty list hashes to 1.
        return vajraList.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 958)
        if (result.isSupported) {
            return (result.result as String)
        }
        return "VajraCard(vajraList=$vajraList)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
