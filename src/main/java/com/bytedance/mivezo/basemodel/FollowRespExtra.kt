/*
 * Extra follow-response data whose only content is an optional FamiliarRelationActivity read from
 * familiar_activity.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
public class FollowRespExtra : Serializable {
    @SerializedName("familiar_activity")
    var familiarActivity: FamiliarRelationActivity? = null
}
