/*
 * Reports the "enter_author_page" event from one static method. A builder named for the event gets
 * the optional node object, then the caller's block, then reportInternal with the key list.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//进入作者资料页打点
object EnterAuthorPageTracker {
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // This is DislikeTracker's list without click_method, duration, enter_from, enter_method,
        // is_from_push and the two trending_topic keys.
        val keyNames = listOf(
                "album_id",
                "album_third_tag",
                "album_title",
                "author_id",
                "channel_select_branch_floor",
                "channel_select_branch_id",
                "channel_select_branch_title",
                "enter_position",
                "event_module",
                "from_map_id",
                "from_map_nod_id",
                "from_map_nod_name",
                "group_id",
                "impr_id",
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
                "video_second_tag"
        )

        TrackEventBuilder("enter_author_page").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
