/*
 * Pairs a list of unread story ids with a story group; both stay null when the JSON omits them.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StorySunRoofStruct(
    @SerializedName("unread_story_ids")
    private var unReadStoryIds: List<String>? = null,

    @SerializedName("story_group")
    private var storyGroup: StoryGroup? = null
) : Serializable
