/*
 * Holds a nearby recommendation card's title, subtitle, position and candidates. Each has a
 * non-null default, so an instance built without arguments starts with empty strings, 0 and an
 * empty list. Equality and hashing cover all four properties.
 */
package com.ss.android.ugc.aweme.feed.model.local

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NearbyLocalRecommendCard(
    @SerializedName("title")
    private val title: String = "",
    @SerializedName("sub_title")
    private val subTitle: String = "",
    @SerializedName("location_index")
    private val locationIndex: Long = 0,
    @SerializedName("candidate_list")
    private val candidateList: List<Any> = mutableListOf()
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NearbyLocalRecommendCard) return false;
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (locationIndex != other.locationIndex) return false
        // List equality compares size and then elements in order, so the same candidates in a
        // different order make two cards unequal.
        if (candidateList != other.candidateList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + locationIndex.hashCode()
        // An empty list hashes to 1, so a card with all defaults hashes to 0, 0, 0, then 31*0+1 =
        // 1.
        result = 31 * result + candidateList.hashCode()
        return result
    }

    override fun toString(): String {
        return "NearbyLocalRecommendCard(title=$title, subTitle=$subTitle," +
                " locationIndex=$locationIndex, candidateList=$candidateList)"
    }
}
