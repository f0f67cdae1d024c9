/*
 * Holds one ad card entry that Gson fills from the JSON keys named in @SerializedName. Equality,
 * hashing and printing all use its two fields.
 */
package com.ss.android.ugc.aweme.feed.model.ad

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdNearbyCardStruct : Serializable {
    @SerializedName("location_index")
    private var locationIndex: Long = 0L
    @SerializedName("raw_ad_data")
    private var stringRawAdData: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdNearbyCardStruct) return false;
        if (locationIndex != other.locationIndex) return false
        if (stringRawAdData != other.stringRawAdData) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the index's hash, then multiplies by 31 and adds the data's hash,
        // with a null string counting as 0. For example, index 3 with null data gives 31*3+0 = 93.
        var result = locationIndex.hashCode()
        result = 31 * result + (stringRawAdData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdNearbyCardStruct(locationIndex=$locationIndex, stringRawAdData=$stringRawAdData)"
    }
}
