/*
 * Result of a PK submission read from JSON: the attempt count, the best and current scores, the
 * rank out of a total, the trophy and two status codes.
 */
package com.bytedance.mivezo.qa_pk_impl.model

import androidx.annotation.Keep
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.google.gson.annotations.SerializedName

/**
 * Only pkStatus and scoreStatus are non-null Int; the meaning of their values is not defined here.
 */
@Keep
data class SubmitPKResponse(
    @SerializedName("attended_count") //已挑战总次数
    val attendedCount: Int?,
    @SerializedName("best_score") //最佳分数
    val bestScore: Int?,
    @SerializedName("pk_status") //挑战状态
    val pkStatus: Int,
    @SerializedName("score_status") //分数状态
    val scoreStatus: Int,
    @SerializedName("curr_total_score") //当次挑战分数
    val curTotalScore: Int?,
    @SerializedName("best_num") //排位
    val bestNum: Int?,
    @SerializedName("total_num") //排位总数
    val totalNum: Int?,
    @SerializedName("trophy") //奖杯
    val trophy: Int?
): BaseResponse2<SubmitPKResponse>()
