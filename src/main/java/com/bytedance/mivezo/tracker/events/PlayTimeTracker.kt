/*
 * Reports the "play_time" event. The builder is named for it and takes the node object when one is
 * passed. It is then handed to the caller's block and, with the key list, to reportInternal. The
 * method returns nothing and keeps no state between calls.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//视频播放时长打点
object PlayTimeTracker{
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Differs from LikeTracker's list by adding percentage, play_mode and previous_page and by
        // dropping click_method and enter_method.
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
                "duration",
                "enter_from",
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
                "percentage",
                "play_mode",
                "play_type",
                "previous_module",
                "previous_page",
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

        // The block runs last before reportInternal, so play duration and percentage must already
        // be known when track is called; the method measures nothing itself.
        TrackEventBuilder("play_time").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
