/*
 * Reports the "clearly_video_player_action" event through one static entry point. A
 * TrackEventBuilder is created for that name and given the node object when one is passed. The
 * caller's block then runs on it, and last, reportInternal receives the key list below.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

/**
 * ClearlyVideoPlayer清晰度播放器事件
 */
object ClearlyVideoPlayerActionTracker {

    @JvmStatic
    fun track(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // The list is rebuilt on every call and passed unchanged to reportInternal. It names
        // "action" alongside the album, channel, knowledge detail and search keys.
        val keyNames = listOf(
            "action",
            "album_id",
            "album_third_tag",
            "album_title",
            "author_id",
            "channel_select_branch_floor",
            "channel_select_branch_id",
            "channel_select_branch_title",
            "enter_position",
            "event_module",
            "group_id",
            "impr_id",
            "is_in_album",
            "knowledge_detail_column",
            "knowledge_detail_page_column",
            "knowledge_detail_page_row",
            "knowledge_detail_row",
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
            "video_second_tag"
        )

        TrackEventBuilder("clearly_video_player_action").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
