/*
 * Wraps one optional Aweme read from the "aweme_info" JSON key. Its equality and hash rest
 * entirely on Aweme's own equals and hashCode. Unlike VajraCard it does not implement
 * Serializable. Each override tries PatchProxy first and falls back to the code below it.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

@Keep
data class VideoCard(
    @SerializedName("aweme_info")
    val awemeInfo: Aweme? = null
) {
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 967)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) {
            return true
        }
        // Two cards that both have a null awemeInfo are equal.
        if (other !is VideoCard || awemeInfo != other.awemeInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 966)
        if (result.isSupported) {
            return (result.result as Int)
        }
        // A null awemeInfo hashes to 0, which keeps this consistent with two null cards being
        // equal.
        return awemeInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 968)
        if (result.isSupported) {
            return (result.result as String)
        }
        return "VideoCard(awemeInfo=$awemeInfo)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
