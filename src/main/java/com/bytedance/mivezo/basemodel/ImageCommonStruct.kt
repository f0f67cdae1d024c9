/*
 * Groups four optional UrlModel references, read from the keys OriginImage, LargeImage,
 * MediumImage and ThumbImage, into one Serializable value. Equals, hashCode and toString each
 * return a PatchProxy result when isSupported is true. Otherwise they compare, hash or print all
 * four fields in declaration order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this object also needs every non-null UrlModel field to be serializable.
 */
@Keep
data class ImageCommonStruct(
        @SerializedName("OriginImage")
        val originImage:UrlModel?,
        @SerializedName("LargeImage")
        val largeImage:UrlModel?,
        @SerializedName("MediumImage")
        val mediumImage:UrlModel?,
        @SerializedName("ThumbImage")
        val thumbImage:UrlModel?
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 599)
        // Each null counts as 0, and earlier fields get higher powers of 31 with Int wrap-around.
        // Only originImage set with hash h gives 29791*h, only thumbImage gives h, and all null
        // gives 0.
        return if (proxy.isSupported) {
            proxy.result as Int
        } else 31 * (31 * (31 * (originImage?.hashCode()
                ?: 0) + (largeImage?.hashCode() ?: 0)) + (mediumImage?.hashCode()
                ?: 0)) + (thumbImage?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 600)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else if (this === other) {
            true
        } else {
            other is ImageCommonStruct && originImage == other.originImage && largeImage == other.largeImage && mediumImage == other.mediumImage && thumbImage == other.thumbImage
        }
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 602)
        return if (proxy.isSupported) proxy.result as String else "ImageCommonStruct(originImage=$originImage, largeImage=$largeImage, mediumImage=$mediumImage, thumbImage=$thumbImage)"
    }

}
