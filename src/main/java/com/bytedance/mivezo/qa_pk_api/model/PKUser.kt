/*
 * Gson-mapped PK participant with a display name and a cover given as a UrlModel.
 */
package com.bytedance.mivezo.qa_pk_api.model

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName

@Keep
data class PKUser(
        @SerializedName("name") val name: String,
        @SerializedName("cover") val cover: UrlModel
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
