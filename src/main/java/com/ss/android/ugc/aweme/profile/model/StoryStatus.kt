/*
 * Holds a user's story status code and the ids of their unread stories. The status stays 0 and the
 * list stays null when the JSON does not include them.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StoryStatus : Serializable {
    @SerializedName("ttl_story_status")
    private var ttlStoryStatus = 0

    @SerializedName("unread_story_ids")
    private var unreadStoryIds: List<String>? = null
}
