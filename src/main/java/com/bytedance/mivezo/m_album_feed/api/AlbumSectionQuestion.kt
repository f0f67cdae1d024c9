/*
 * Holds a section question's text and optional image, which Gson reads from the keys desc and
 * image. equals, hashCode and toString each return the patch redirect's result when it reports
 * isSupported, and otherwise work over these two fields.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class AlbumSectionQuestion(
        @SerializedName("desc")
        var desc: String? = "",
        @SerializedName("image")
        var image: UrlModel? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 4573)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this !== other) {
            if (other !is AlbumSectionQuestion) {
                return false
            }
            // image is compared through UrlModel's own equals, and two null images count as equal.
            if (this.desc != other.desc || this.image != other.image) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4572)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Takes the desc hash times 31 plus the image hash, with null counting as 0. For example,
        // desc = "a" (hash 97) with no image gives 3007, and the default empty desc with no image
        // gives 0.
        var hashCode = (this.desc?.hashCode() ?: 0) * 31
        var imageHashCode: Int = this.image?.hashCode() ?: 0
        return hashCode + imageHashCode
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4575)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "AlbumSectionQuestion(desc=" + this.desc + ", image=" + this.image + ")"
    }
}
