/*
 * Reports the "dislike" event. track builds a TrackEventBuilder for that name and attaches the
 * node object only when it is non-null. It then lets the caller's block work on the builder and
 * calls reportInternal with the key list. Nothing is returned.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//点击dislike打点
object DislikeTracker {
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Every key here is also in LikeTracker's list, which adds only channel_id, channel_title,
        // is_landscape and just_watched_video_show.
        val keyNames = listOf(
                "album_id",
                "album_third_tag",
                "album_title",
                "author_id",
                "channel_select_branch_floor",
                "channel_select_branch_id",
                "channel_select_branch_title",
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

        // The block runs after setNodeObject, so it works on a builder that already has the node
        // attached.
        TrackEventBuilder("dislike").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
