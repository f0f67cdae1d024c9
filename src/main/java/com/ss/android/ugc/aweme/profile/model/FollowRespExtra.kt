/*
 * Wraps the extra part of a follow response. Its only content is an optional familiar-relation
 * activity, which stays null when the response has none.
 */
package com.ss.android.ugc.aweme.profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class FollowRespExtra : Serializable {
    @SerializedName("familiar_activity")
    var familiarActivity: FamiliarRelationActivity? = null
}
