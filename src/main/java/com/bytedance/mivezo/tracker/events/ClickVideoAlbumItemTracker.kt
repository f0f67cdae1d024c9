/*
 * Reports the "click_video_album_item" event. A builder is named for it and gets the node object
 * when one is passed. It is then handed to the caller's block, and reportInternal is called with
 * the key list.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//视频播放-点击合辑中视频打点
object ClickVideoAlbumItemTracker {
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Besides the shared album, map and search keys, this list carries "rank" and
        // "to_group_id". CollectAlbumTracker's list matches it except that "type" takes the place
        // of "to_group_id".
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
                "previous_module",
                "query",
                "rank",
                "request_id",
                "root_album_id",
                "root_channel_id",
                "root_channel_title",
                "root_module",
                "search_id",
                "search_result_id",
                "source",
                "to_group_id",
                "video_second_tag"
        )

        TrackEventBuilder("click_video_album_item").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
