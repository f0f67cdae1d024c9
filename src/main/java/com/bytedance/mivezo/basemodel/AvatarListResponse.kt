/*
 * Carries the avatar list parsed from the avatar_list key, on top of BaseResponse2 typed with this
 * class itself. Its equals, hashCode and toString overrides each ask PatchProxy.proxy first. They
 * fall back to their own body when the result is not isSupported.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.bytedance.ultraman.basemodel.BaseResponse2

/**
 * Description：头像列表数据结构
 */
@Keep
data class AvatarListResponse(

        @SerializedName("avatar_list")
        val avatarList: List<UrlModel>? = null
) : BaseResponse2<AvatarListResponse>() {

        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect?=null

        }

        override fun equals(other: Any?): Boolean {
                PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 503).run { if (isSupported) return result as Boolean };

                if (this === other) return true
                if (other !is AvatarListResponse) return false

                // Equality looks only at avatarList, compared element by element; anything
                // inherited from BaseResponse2 is not compared here.
                if (avatarList != other.avatarList) return false

                return true
        }

        override fun hashCode(): Int {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 501).run { if (isSupported) return result as Int };

                // A null list hashes to 0, which stays consistent with equals.
                return avatarList?.hashCode() ?: 0
        }

        override fun toString(): String {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 505).run { if (isSupported) return result as String };

                return "AvatarListResponse(avatarList=$avatarList)"
        }
}
