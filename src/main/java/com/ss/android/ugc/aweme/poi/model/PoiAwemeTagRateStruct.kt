package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiAwemeTagRateStruct
 */
data class PoiAwemeTagRateStruct(
    //此条评分的id
    @SerializedName("rate_id")
    val rateId: String ?= null,
    //此条评分的用户基本信息
    @SerializedName("user_info")
    val userInfo: PoiSimpleUserStruct ?= null,
    //评分内容
    @SerializedName("rate_content")
    val rateContent: String ?= null,
    //评分等级
    @SerializedName("rate_grade")
    val rateGrade: PoiTagRateGradeStruct ?= null,
    @SerializedName("create_ms_time")
    val createMsTime: Long ?= 0,
    @SerializedName("lynx_url")
    val lynxUrl: String ?= null
): Serializable
