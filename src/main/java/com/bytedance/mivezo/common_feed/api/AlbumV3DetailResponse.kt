/*
 * Holds album details keyed by string, mapped by Gson from the details key, on top of the shared
 * BaseResponse type. toString, hashCode and equals each return PatchProxy.proxy's result when it
 * isSupported. Otherwise they use only the details map.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.BaseResponse
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumV3DetailResponse(
    @SerializedName("details")
    var details: MutableMap<String, AlbumDetailV3> = mutableMapOf()
) : BaseResponse<AlbumV3DetailResponse>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2535)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else "AlbumV3DetailResponse(details=$details)"
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2533)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // Only details is hashed here, so fields inherited from BaseResponse do not change the
        // result.
        return details.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2534)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else when {
            this === other -> true
            other !is AlbumV3DetailResponse -> false
            // equals never calls super, so two responses with equal maps match even if their
            // inherited state differs.
            details != other.details -> false
            else -> true
        }
    }
}
