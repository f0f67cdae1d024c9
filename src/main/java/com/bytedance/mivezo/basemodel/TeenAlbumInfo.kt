/*
 * Holds one album's fields as Gson reads them from JSON keys such as "album_id" and "cover_url",
 * nesting three UrlModel covers, a TeenAlbumStatus and an IconStruct. It is Serializable, so
 * nested types it holds must also be serializable when an instance is written with Java
 * serialization. Every property is nullable; when built without arguments, the strings default to
 * empty and the numbers to 0. hashCode, equals and toString first try PatchProxy with the shared
 * changeQuickRedirect and use its result when supported; otherwise they cover all nine properties
 * in declaration order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TeenAlbumInfo(
        @SerializedName(value = "album_id")
        val albumId: String? = "",
        @SerializedName(value = "title")
        val title: String? = "",
        @SerializedName(value = "cover_url")
        val coverUrlModel: UrlModel? = null,
        @SerializedName(value = "cover_auto_gen")
        val autoGenCover: UrlModel? = null,
        @SerializedName(value = "cover_dynamic")
        val dynamicCover: UrlModel? = null,
        @SerializedName(value = "status")
        val status: TeenAlbumStatus? = null,
        @SerializedName(value = "orientation")
        val orientation: Int? = 0,
        @SerializedName(value = "icon")
        val icon: IconStruct? = null,
        @SerializedName(value = "source")
        val source: Int? = 0,
) : Serializable {

    companion object {
        /**
         * Static hook reference passed to PatchProxy.proxy by each value method of this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 799)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }

        // Each step multiplies the running value by 31 and adds the next property's hash, with
        // null counting as 0. For example, albumId "a" (hash 97) with every other property null
        // gives 97 multiplied by 31 eight times, which wraps around in Int arithmetic.
        var result = albumId?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (coverUrlModel?.hashCode() ?: 0)
        result = 31 * result + (autoGenCover?.hashCode() ?: 0)
        result = 31 * result + (dynamicCover?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (orientation?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The compared object is handed to the proxy as its only argument, so a supported result
        // decides equality without the field checks below.
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 800)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is TeenAlbumInfo) return false

        // Nested values such as coverUrlModel and status are compared with their own equals. Keep
        // this list in step with hashCode so that equal objects hash alike.
        if (albumId != other.albumId) return false
        if (title != other.title) return false
        if (coverUrlModel != other.coverUrlModel) return false
        if (autoGenCover != other.autoGenCover) return false
        if (dynamicCover != other.dynamicCover) return false
        if (status != other.status) return false
        if (orientation != other.orientation) return false
        if (icon != other.icon) return false
        if (source != other.source) return false

        return true
    }

    override fun toString(): String {
        // The fallback string lists all nine properties by their Kotlin names, not their JSON
        // keys.
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 803)
        return if (result.isSupported) {
            result.result as String
        } else {
            "TeenAlbumInfo(albumId=$albumId, title=$title, coverUrlModel=$coverUrlModel, autoGenCover=$autoGenCover, dynamicCover=$dynamicCover, status=$status, orientation=$orientation, icon=$icon, source=$source)"
        }
    }

}
