/*
 * Defines three inline extensions that report channel events the same way as the album helpers.
 * The event name goes into a TrackEventBuilder, the receiver feeds setNodeObject when it is not
 * null, the optional block runs next, and reportInternal gets the key list. The lists range from
 * two keys to twenty-four.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

/**
 * Six keys: the action plus the root channel and selected branch fields.
 */
inline fun Any?.trackChannelSecPageAction(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("channel_sec_page_action")
            .apply { this@trackChannelSecPageAction?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "action",
            "channel_select_branch_floor",
            "channel_select_branch_id",
            "channel_select_branch_title",
            "root_channel_id",
            "root_channel_title",
    ))
}

/**
 * Passes only the two root channel keys, a subset of the action event's list.
 */
inline fun Any?.trackChannelSecPageShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("channel_sec_page_show")
            .apply { this@trackChannelSecPageShow?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "root_channel_id",
            "root_channel_title",
    ))
}

/**
 * Matches the album ask item show list except that section_id is absent, leaving 24 keys.
 */
inline fun Any?.trackChannelVideoUseUpShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("channel_video_use_up_show")
            .apply { this@trackChannelVideoUseUpShow?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "album_third_tag",
            "album_title",
            "author_id",
            "enter_position",
            "event_module",
            "from_map_id",
            "from_map_nod_id",
            "from_map_nod_name",
            "group_id",
            "impr_id",
            "is_in_album",
            "log_pb",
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
            "video_second_tag",
    ))
}
