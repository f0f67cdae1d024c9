/*
 * Holds one profile banner: its id, icon, title, schema URL and a delay duration, all filled by
 * Gson from the keys named on each field. Numeric fields stay 0 and object fields stay null when a
 * key is missing.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

class ProfileBanner : Serializable {
    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("icon_url")
    private var iconUrl: UrlModel? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("schema_url")
    private var schemaUrl: String? = null

    @SerializedName("delay_duration")
    private var delayDuration: Long = 0
}
