/*
 * One page of stickers from a paged response: cursor and hasMore, an Int flag rather than a
 * Boolean, hold the paging state, the JSON key effect fills stickers, and BaseResponse supplies
 * the shared response fields.
 */
package com.ss.android.ugc.aweme.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

@Keep
data class NewStickerItemList(@SerializedName("cursor")
                              var cursor: Long = 0,
                              @SerializedName("has_more")
                              var hasMore: Int = 0,
                              @SerializedName("effect")
                              var stickers: MutableList<NewFaceSticker>? = null,
                              @SerializedName("log_pb")
                              var logPb: LogPbBean? = null

) : BaseResponse()
