/*
 * Reports the "collect_album" event in one call. The builder named for it takes the node object if
 * non-null, then the caller's block, and last reportInternal with the key list.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//收藏合辑打点
object CollectAlbumTracker {
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // The list is rebuilt on every call. The block runs before this list reaches
        // reportInternal, so whatever the block sets is already on the builder by then.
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
                "type",
                "video_second_tag"
        )

        TrackEventBuilder("collect_album").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
