/*
 * Exposes five group log parameter names through getGroupKeys; authorKeys has no getter here.
 */
package com.bytedance.ultraman.basemodel.log

object FeedLogParams {
    private val groupKeys = listOf("group_id", "author_id", "video_second_tag", "source", "enter_position")
    private val authorKeys = listOf("author_id", "group_id", "album_id")

    fun getGroupKeys(): List<String> {
        return groupKeys
    }
}
