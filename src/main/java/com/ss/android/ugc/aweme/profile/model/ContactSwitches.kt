/*
 * Holds the contact-related on/off flags that Gson fills from the JSON keys named on each field.
 * The class has a no-arg constructor, so any key the response omits stays false.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContactSwitches : Serializable {
    @SerializedName("enable_url")
    private var enableUrl = false

    @SerializedName("enable_email")
    private var enableEmail = false

    @SerializedName("enable_phone")
    private var enablePhone = false

    @SerializedName("enable_location")
    private var enableLocation = false

    @SerializedName("enable_download_app_link")
    private var enableDownloadAppLink = false
}
