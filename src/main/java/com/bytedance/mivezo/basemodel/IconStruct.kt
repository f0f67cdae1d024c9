/*
 * Serializable icon model read from "icon_type" and "icon_text". Each override first passes itself
 * to PatchProxy.proxy and returns the patch's result when isSupported is true; otherwise it runs
 * the usual data-class logic over both fields.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both parameters have defaults, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its declared default.
 */
@Keep
data class IconStruct(
        @SerializedName("icon_type")
        val iconType: Int? = null,
        @SerializedName("icon_text")
        val iconText: String = ""
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 593)
        // Otherwise iconType 2 gives 31*2 = 62 plus iconText.hashCode(), and a null iconType
        // counts as 0.
        return if (proxy.isSupported) {
            proxy.result as Int
        } else 31 * (iconType?.hashCode() ?: 0) + iconText.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 594)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else if (this === other) {
            true
        } else {
            other is IconStruct && iconType == other.iconType && iconText == other.iconText
        }
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 596)
        return if (proxy.isSupported) proxy.result as String else "IconStruct(iconType=$iconType, iconText=$iconText)"
    }

}
