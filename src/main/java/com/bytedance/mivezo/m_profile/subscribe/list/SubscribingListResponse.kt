/*
 * Gson-mapped page of a subscribing list: the users, a paging cursor, a has_more flag kept as Int,
 * and the server's log_pb. propagateImprId copies log_pb's imprId into every listed user's
 * requestId, which the row tracking in ClickHeadTrack then reports as impr_id and request_id.
 */
package com.bytedance.mivezo.m_profile.subscribe.list

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.BaseResponse
import com.bytedance.mivezo.basemodel.LogPbBean
import com.bytedance.mivezo.basemodel.User
import com.google.gson.annotations.SerializedName

class SubscribingListResponse : BaseResponse() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("subscribing_list")
    val subscribingList : ArrayList<User>? = null

    @SerializedName("cursor")
    val cursor : Int = 0

    @SerializedName("has_more")
    val hasMore : Int = 0

    @SerializedName("log_pb")
    private val logPb : LogPbBean? = null

    fun propagateImprId() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7877).isSupported) {
            return
        }
        // TextUtils.isEmpty is true for null as well, so a missing log_pb or empty imprId leaves
        // every user's requestId unchanged.
        if (TextUtils.isEmpty(logPb?.imprId)) {
            return
        }
        val imprId = logPb?.imprId
        // A null list is skipped; otherwise every user gets the same imprId.
        subscribingList?.apply {
            for (user in this) {
                user.requestId = imprId
            }
        }
    }
}
