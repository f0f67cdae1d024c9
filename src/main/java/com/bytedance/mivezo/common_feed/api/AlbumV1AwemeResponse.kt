/*
 * Wraps an album's awemes list for Gson. A missing key leaves an empty list, and an explicit null
 * leaves null.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumV1AwemeResponse(
    @SerializedName("awemes")
    var awemes: List<AlbumAwemeInfo>? = mutableListOf()
) { companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
