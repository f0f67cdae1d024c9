/*
 * Defines one inline extension per album event. Each one builds a TrackEventBuilder with the event
 * name and copies data from the receiver through setNodeObject when the receiver is not null. It
 * then lets the optional block adjust the builder and calls reportInternal with that event's key
 * names. The order is fixed: node object first, block second, report last. Any object or null can
 * be the receiver, so callers can fire these without a cast. Several events share key lists: the
 * ask and pk item-show lists match, as do the two page-show lists and the click and show lists.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

/**
 * The block parameter is nullable, which is why it is noinline and invoked with a safe call;
 * passing no block skips that step. The five keys here are the bottom page enter keys plus
 * button_text.
 */
inline fun Any?.trackAlbumBottomButtonClick(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("album_bottom_button_click")
            .apply { this@trackAlbumBottomButtonClick?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "button_text",
            "event_module",
            "previous_module",
            "root_module",
    ))
}

/**
 * Uses the button click's keys minus button_text, four in all.
 */
inline fun Any?.trackAlbumBottomPageEnter(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("album_bottom_page_enter")
            .apply { this@trackAlbumBottomPageEnter?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "event_module",
            "previous_module",
            "root_module",
    ))
}

/**
 * Twenty-five keys. The pk item show event uses this exact list, so editing only one of them
 * leaves the two out of step.
 */
inline fun Any?.trackAlbumAskItemShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    // The keys are in alphabetical order, as in every list in this file; new keys fit that order.
    TrackEventBuilder("album_ask_item_show")
            .apply { this@trackAlbumAskItemShow?.let { setNodeObject(it) } }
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
            "section_id",
            "source",
            "video_second_tag",
    ))
}

/**
 * The ask item show list plus enter_method, 26 keys; it matches the pk page show list.
 */
inline fun Any?.trackAlbumAskPageShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("album_ask_page_show")
            .apply { this@trackAlbumAskPageShow?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "album_third_tag",
            "album_title",
            "author_id",
            "enter_method",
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
            "section_id",
            "source",
            "video_second_tag",
    ))
}

/**
 * Fifteen keys covering album, chapter and channel branch fields; album show below passes the
 * identical list.
 */
inline fun Any?.trackAlbumClick(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    // The event name string is the only difference from trackAlbumShow.
    TrackEventBuilder("album_click")
            .apply { this@trackAlbumClick?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "album_third_tag",
            "album_title",
            "channel_select_branch_floor",
            "channel_select_branch_id",
            "channel_select_branch_title",
            "chapter_title",
            "event_module",
            "knowledge_title",
            "rank",
            "root_channel_id",
            "root_channel_title",
            "root_module",
            "tag",
            "type",
    ))
}


/**
 * Identical to the ask item show list, section_id included.
 */
inline fun Any?.trackAlbumPkItemShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("album_pk_item_show")
            .apply { this@trackAlbumPkItemShow?.let { setNodeObject(it) } }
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
            "section_id",
            "source",
            "video_second_tag",
    ))
}

/**
 * Identical to the ask page show list, that is, the pk item show keys plus enter_method.
 */
inline fun Any?.trackAlbumPkPageShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("album_pk_page_show")
            .apply { this@trackAlbumPkPageShow?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "album_third_tag",
            "album_title",
            "author_id",
            "enter_method",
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
            "section_id",
            "source",
            "video_second_tag",
    ))
}

/**
 * Same fifteen keys as album click; edit both together to keep them matching.
 */
inline fun Any?.trackAlbumShow(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("album_show")
            .apply { this@trackAlbumShow?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "album_third_tag",
            "album_title",
            "channel_select_branch_floor",
            "channel_select_branch_id",
            "channel_select_branch_title",
            "chapter_title",
            "event_module",
            "knowledge_title",
            "rank",
            "root_channel_id",
            "root_channel_title",
            "root_module",
            "tag",
            "type",
    ))
}
