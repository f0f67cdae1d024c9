/*
 * Holds a nullable list of strings in secondTags, mapped to the JSON field second_tags by
 * SerializedName and marked Serializable for Java serialization. equals, hashCode and toString
 * give the same results a data class would for this single property. Each of them first asks
 * PatchProxy.proxy and returns its result when isSupported.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class KyTag(
    @SerializedName("second_tags")
    var secondTags: List<String>? = mutableListOf()
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            680
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true

        if (other !is KyTag) return false

        // Lists compare by content, so KyTag(listOf("a")) equals KyTag(mutableListOf("a")), and
        // two null lists are equal.
        if (secondTags != other.secondTags) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            679
        )
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null list hashes to 0 through the nullable hashCode extension, which keeps hashCode
        // consistent with equals.
        return secondTags.hashCode()
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            682
        )
        if (patch.isSupported) {
            return patch.result as String
        }
        return "KyTag(secondTags=$secondTags)"
    }

}
