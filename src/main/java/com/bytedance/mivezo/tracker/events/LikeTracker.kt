/*
 * Reports the "like" event. track names a TrackEventBuilder "like", calls setNodeObject only if a
 * node object was passed, runs the optional block on the builder, and ends with reportInternal on
 * the key list. A call with no arguments still reaches reportInternal, with neither node nor block
 * applied.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//点赞打点
object LikeTracker {

    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {

        // This alphabetically ordered list is a superset of DislikeTracker's keys, adding
        // channel_id, channel_title, is_landscape and just_watched_video_show.
        val keyNames = listOf(
                "album_id",
                "album_third_tag",
                "album_title",
                "author_id",
                "channel_id",
                "channel_select_branch_floor",
                "channel_select_branch_id",
                "channel_select_branch_title",
                "channel_title",
                "click_method",
                "duration",
                "enter_from",
                "enter_method",
                "enter_position",
                "event_module",
                "from_map_id",
                "from_map_nod_id",
                "from_map_nod_name",
                "group_id",
                "impr_id",
                "is_from_push",
                "is_in_album",
                "is_landscape",
                "just_watched_video_show",
                "knowledge_detail_page_column",
                "knowledge_detail_page_row",
                "log_pb",
                "play_type",
                "previous_module",
                "query",
                "request_id",
                "root_album_id",
                "root_channel_id",
                "root_channel_title",
                "root_module",
                "search_id",
                "search_result_id",
                "source",
                "trending_topic_id",
                "trending_topic_name",
                "video_second_tag"
        )

        TrackEventBuilder("like").apply {
            // Null node objects are skipped by ?.let, so setNodeObject is never called with null.
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
