/*
 * Holds the "familiar relation" activity settings that come with a follow response: button
 * visibility, follow and followed texts, a toast, an end time and a schema URL. @Keep stops code
 * shrinking from removing or renaming the class that Gson fills by reflection.
 */
package com.ss.android.ugc.aweme.profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class FamiliarRelationActivity : Serializable {
    @SerializedName("activity_id")
    var activityId: String? = null

    /**
     * If the key is missing, this stays false and the button is not requested.
     */
    @SerializedName("show_activity_btn")
    var showActivityBtn: Boolean = false

    @SerializedName("follow_text")
    var followText: String? = null

    @SerializedName("followed_text")
    var followedText: String? = null

    @SerializedName("followed_toast")
    var followedToast: String? = null

    /**
     * If the key is missing, this stays 0.
     */
    @SerializedName("end_time")
    var endTime: Long = 0

    @SerializedName("schema_url")
    var schemaUrl: String? = null
}
