/*
 * A Gson-mapped value that holds a question's description text and an optional image. Equality,
 * hashing and the string form are written out by hand. Each of these methods first offers the call
 * to PatchProxy and returns its result when supported; otherwise it compares or combines the two
 * fields directly.
 */
package com.bytedance.ultraman.basemodel.knowledge

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumSectionQuestion(
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("image")
    var image: UrlModel? = null
) {

    companion object {
        /**
         * This one field is shared by every instance and passed into each PatchProxy.proxy call
         * below. It starts null, and as a JvmField it is a plain static that Java code can assign.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 1000)
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true
        if (other !is AlbumSectionQuestion) return false
        if (desc != other.desc) return false
        if (image != other.image) return false
        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 999)
        if (proxy.isSupported) return proxy.result as Int
        // A null field counts as 0, so an instance with both fields null hashes to 0. Otherwise
        // the result is 31 times desc's hash plus image's hash.
        var result = desc?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 1002)
        if (proxy.isSupported) return proxy.result as String
        return "AlbumSectionQuestion(desc=$desc, image=$image)"
    }
}
