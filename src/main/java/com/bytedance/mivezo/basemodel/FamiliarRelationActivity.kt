/*
 * Describes a follow-related activity read from JSON: when it ends, whether its button shows, its
 * schema link and its texts before and after following. As a plain class, it keeps identity
 * equality.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
public class FamiliarRelationActivity : Serializable {

    @SerializedName("end_time")
    var endTime: Long = 0
    @SerializedName("activity_id")
    var activityId: String? = null
    @SerializedName("show_activity_btn")
    var showActivityBtn: Boolean = false
    @SerializedName("schema_url")
    var schemaUrl: String? = null
    @SerializedName("follow_text")
    var followText: String? = null
    @SerializedName("followed_text")
    var followedText: String? = null
    @SerializedName("followed_toast")
    var followedToast: String? = null
}
