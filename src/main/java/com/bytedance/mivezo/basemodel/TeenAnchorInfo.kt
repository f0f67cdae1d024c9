/*
 * Describes an anchor entry read by Gson from keys such as "title_tag", "open_url" and "extra",
 * with an icon held as a UrlModel, and is Serializable. The open_url property keeps the key's
 * snake case while the others use camel case, so callers in Kotlin and Java use that exact name.
 * As in the sibling models, hashCode, equals and toString each return PatchProxy's result when it
 * reports support, and otherwise work over all seven properties in declaration order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TeenAnchorInfo(
        @SerializedName(value = "id")
        val id: String? = "",
        @SerializedName(value = "title_tag")
        val titleTag: String? = "",
        @SerializedName(value = "title")
        val title: String? = "",
        @SerializedName(value = "type")
        val type: Int? = 0,
        @SerializedName(value = "open_url")
        val open_url: String? = "",
        @SerializedName(value = "extra")
        val extra: String? = "",
        @SerializedName(value = "icon")
        val icon: UrlModel? = null,
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 810)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }

        // An empty-string id and a null id both contribute 0 here, so such objects can share a
        // hash while equals still tells them apart.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (titleTag?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (open_url?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        // A supported proxy result is cast straight to Boolean and returned, skipping the property
        // comparisons.
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 811)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is TeenAnchorInfo) return false

        // These checks follow the same order as hashCode; a new property needs matching changes
        // here, in hashCode and in toString.
        if (id != other.id) return false
        if (titleTag != other.titleTag) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (open_url != other.open_url) return false
        if (extra != other.extra) return false
        if (icon != other.icon) return false

        return true
    }

    override fun toString(): String {
        // The fallback string shows every property, including open_url and extra, exactly as
        // stored.
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 813)
        return if (result.isSupported) {
            result.result as String
        } else {
            "TeenAnchorInfo(id=$id, titleTag=$titleTag, title=$title, type=$type, open_url=$open_url, extra=$extra, icon=$icon)"
        }
    }

}
