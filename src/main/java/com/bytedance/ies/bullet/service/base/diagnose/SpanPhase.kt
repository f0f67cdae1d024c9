/*
 * Names span phases; Gson writes each one as its single letter, the same letter kept in value,
 * such as "B" for begin.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import com.google.gson.annotations.SerializedName

enum class SpanPhase(private val value: String) {
    @SerializedName("i")
    SPAN_INSTANT("i"),

    @SerializedName("B")
    SPAN_BEGIN("B"),

    @SerializedName("E")
    SPAN_END("E"),

    @SerializedName("X")
    SPAN_COMPLETE("X"),

    @SerializedName("M")
    SPAN_META("M"),

    @SerializedName("G")
    SPAN_GLOBAL_EXTRA("G")
}
