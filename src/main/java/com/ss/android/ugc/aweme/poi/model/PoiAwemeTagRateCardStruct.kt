/*
 * Holds a Serializable, Gson-mapped rate card: an extension time read from extend_sec_time that
 * defaults to zero, long and short descriptions, and an optional list of rate grades.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiAwemeTagRateCardStruct(
    @SerializedName("extend_sec_time")
    var extendTime: Int = 0,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("small_desc")
    var smallDesc: String? = null,
    @SerializedName("rate_grades")
    var rateGrade: List<PoiTagRateGradeStruct>? = null
): Serializable
