/*
 * Pairs a mask with a floating bar, so comparing two of these compares the nested
 * LocalExposureMaskStruct and LocalExposureFloatingBarStruct field by field through their own
 * equals.
 */
package com.ss.android.ugc.aweme.feed.model.local

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LocalExposureStruct(
    @SerializedName("mask")
    private var mask: LocalExposureMaskStruct? = null,
    @SerializedName("bar")
    private var bar: LocalExposureFloatingBarStruct? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalExposureStruct) return false;
        if (mask != other.mask) return false
        if (bar != other.bar) return false

        return true
    }

    override fun hashCode(): Int {
        // A null mask or bar counts as 0, so two instances with both parts null are equal and both
        // hash to 0.
        var result = mask?.hashCode() ?: 0
        result = 31 * result + (bar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalExposureStruct(mask=$mask, bar=$bar)"
    }
}
