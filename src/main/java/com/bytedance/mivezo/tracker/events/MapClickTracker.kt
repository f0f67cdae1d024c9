/*
 * Reports the "map_click" event. A builder for that name takes the node object if one is given,
 * then the caller's block, then reportInternal with the key list.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//地图点击打点
object MapClickTracker {
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Matches ClickVideoAlbumItemTracker's keys except that map_id replaces rank and
        // to_group_id, so map_id and the from_map_ keys are both listed.
        val keyNames = listOf(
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
                "map_id",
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

        TrackEventBuilder("map_click").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
