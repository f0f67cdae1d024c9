/*
 * Holds one page of a favorites list decoded by Gson: the paging cursor, the more-pages flag, the
 * items, logging data and the invalid-item fields. After decoding, setAwemeListRequestId copies
 * the log-pb impression id onto every item.
 */
package com.bytedance.mivezo.m_profile.awemelist.favorite

import android.text.TextUtils
import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.BaseResponse
import com.bytedance.mivezo.basemodel.LogPbBean
import com.google.gson.annotations.SerializedName

@Keep
class TeenFavoriteListResponse(
    @SerializedName(value = "cursor", alternate = ["max_time"]) var cursor: Long = 0,
    @SerializedName("has_more") var hasMore: Boolean = false,
    @SerializedName("aweme_list") var items: List<Aweme>? = null,
    @SerializedName("log_pb") var logPb: LogPbBean? = null,
    @SerializedName("invalid_item_count") var invalidItemCount: Int = 0,
    @SerializedName("is_hiding_invalid_item") var hidingInvalidItem: Int = 0,
    @SerializedName("invalid_item_text") var invalidItemText: String? = null
) : BaseResponse() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun setAwemeListRequestId() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7245).isSupported) {
            return
        }
        // Skipped when logPb is missing or its impression id is null or empty, so the items keep
        // their existing request ids.
        if (TextUtils.isEmpty(logPb?.imprId)) {
            return
        }
        val requestId: String? = logPb?.imprId
        // A null items list makes this a no-op.
        items?.forEach { item ->
            item.requestId = requestId
        }
    }
}
