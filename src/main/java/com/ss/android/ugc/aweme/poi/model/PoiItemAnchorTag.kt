/*
 * Holds one tag whose fields map to the JSON keys content, type, priority and style, plus a
 * mutable show flag, and orders tags so that sorting puts higher priority first.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiItemAnchorTag(
        @SerializedName("content") val content: String? = "",
        @SerializedName("type") val type: Int = 0,
        @SerializedName("priority") val priority: Int = 0,
        @SerializedName("style") val style:Int = 0,
        var shouldShow: Boolean = true
): Serializable, Comparable<PoiItemAnchorTag>{
    override fun compareTo(other: PoiItemAnchorTag): Int = comparePriority(other)

    fun comparePriority(other: PoiItemAnchorTag): Int {
        // Swapped operands make the order descending: a tag with priority 5 compares below one
        // with 2, so it sorts first, and equal priorities give 0.
        return other.priority.compareTo(this.priority)
    }
}
