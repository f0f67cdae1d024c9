/*
 * Holds the mask's text and icon in a normal and a new style, plus type and count, as read by Gson
 * from the keys in @SerializedName. equals compares the six fields in order and returns false at
 * the first difference, comparing icons through UrlModel's own equals. hashCode folds the same six
 * fields, and toString prints them.
 */
package com.ss.android.ugc.aweme.feed.model.local

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

class LocalExposureMaskStruct(
    @SerializedName("normal_style_text")
    private var normalStyleText: String? = null,
    @SerializedName("normal_style_text_icon")
    private var normalStyleTextIcon: UrlModel? = null,
    @SerializedName("new_style_text")
    private var newStyleText: String? = null,
    @SerializedName("new_style_text_icon")
    private var newStyleTextIcon: UrlModel? = null,
    @SerializedName("type")
    private var type: Int? = null,
    @SerializedName("count")
    private var count: Int? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalExposureMaskStruct) return false;
        if (normalStyleText != other.normalStyleText) return false
        if (normalStyleTextIcon != other.normalStyleTextIcon) return false
        if (newStyleText != other.newStyleText) return false
        if (newStyleTextIcon != other.newStyleTextIcon) return false
        if (type != other.type) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the order equals checks them, using 31 as the multiplier and 0 for
        // null. With only type = 1 set, the steps are 0, 0, 0, 0, 1, then 31*1+0 = 31.
        var result = normalStyleText?.hashCode() ?: 0
        result = 31 * result + (normalStyleTextIcon?.hashCode() ?: 0)
        result = 31 * result + (newStyleText?.hashCode() ?: 0)
        result = 31 * result + (newStyleTextIcon?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalExposureMaskStruct(normalStyleText=$normalStyleText," +
                " normalStyleTextIcon=$normalStyleTextIcon, newStyleText=$newStyleText," +
                " newStyleTextIcon=$newStyleTextIcon, type=$type, count=$count)"
    }
}
