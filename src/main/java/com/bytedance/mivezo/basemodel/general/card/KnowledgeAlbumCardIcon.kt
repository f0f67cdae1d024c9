/*
 * Holds the icon badge of an album card: a type code marked with @IconType and an optional text,
 * read by Gson from icon_type and icon_text. equals, hashCode and toString each let
 * PatchProxy.proxy answer first and otherwise use both fields.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class KnowledgeAlbumCardIcon(
    @IconType
    @SerializedName("icon_type") val iconType: Int = 0,
    @SerializedName("icon_text") val iconText: String? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 943)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is KnowledgeAlbumCardIcon) return false

        if (iconType != other.iconType) return false
        if (iconText != other.iconText) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 942)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Starts from iconType itself: type 1 with null text gives 1, then 31 * 1 + 0 = 31.
        var result = iconType
        result = 31 * result + (iconText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 944)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "KnowledgeAlbumCardIcon(iconType=$iconType, iconText=$iconText)"
    }
}
