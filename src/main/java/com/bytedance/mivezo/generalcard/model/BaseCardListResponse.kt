/*
 * Holds one Gson-parsed page of general cards together with its paging cursor and an integer
 * has_more flag.
 */
package com.bytedance.mivezo.generalcard.model

import androidx.annotation.Keep
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.google.gson.annotations.SerializedName

@Keep
open class BaseCardListResponse(
    @SerializedName("has_more") val _hasMore: Int = 0,
    @SerializedName("cursor") val cursor: Int = 0,
    @SerializedName("card_list") var cardList: MutableList<GeneralCard>? = null
) : BaseResponse2<BaseCardListResponse>() {

    /**
     * Only the value 1 reads true; 0, 2 or a missing field all read false.
     */
    val hasMore: Boolean get() = _hasMore == 1
}
