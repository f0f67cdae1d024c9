/*
 * Holds bubble data: a group id, a generic word list and popping bubble strings.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchBubbleInfo : Serializable {
    @SerializedName("group_id")
    private var groupId: String? = null
    @SerializedName("word_list")
    private var wordList: List<Any>? = null
    @SerializedName("popping_bubble")
    private var poppingBubble: String? = null
    /**
     * Held as a String, so Gson stores a numeric JSON value here as its text.
     */
    @SerializedName("popping_bubble_delay")
    private var poppingBubbleDelay: String? = null
    @SerializedName("popping_bubble_text")
    private var poppingBubbleText: String? = null
}
