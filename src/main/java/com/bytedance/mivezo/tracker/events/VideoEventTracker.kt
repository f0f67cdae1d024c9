/*
 * Reports nine video tracking events, one top-level function each, and all nine share the single
 * videoEventRedirect field for their hotfix proxy check. Each function keeps the same order: the
 * proxy check may return early; otherwise a TrackEventBuilder named after the event gets the node
 * object if obj is non-null, runs the optional block, and finally reports with that event's fixed
 * tag list. The functions differ only in event name, the number passed to the proxy and the tag
 * list, so a change to the flow has to be repeated in all nine.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.TrackEventBuilder

@JvmField
var videoEventRedirect: ChangeQuickRedirect? = null

/**
 * Both arguments default to null; with both null, setNodeObject and the block are skipped and the
 * event is still reported with its tag list.
 */
fun sendVideoCollectClick(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    // Skip when a hotfix patch handles this call
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11417).isSupported) {
        // Returning here means no builder is created and nothing is reported for this call.
        return
    }
    // 31 tag names in alphabetical order: the 30 that video_play_end lists plus is_collect, which
    // only this event lists.
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_collect", "is_in_album", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_type", "previous_module", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "video_second_tag")
    // apply runs the steps below with the builder as receiver, in a fixed order: node object
    // first, caller block second, report last.
    TrackEventBuilder("video_collect_click").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        // The block runs after setNodeObject, so anything it sets comes later than what the node
        // object supplied, and before reportInternal, so its changes are already on the builder
        // when the report is made.
        block?.invoke(this)
        // Called last with this event's tag list, after every value has been placed on the
        // builder.
        reportInternal(tags)
    }
}

fun sendVideoPlayClick(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11405).isSupported) {
        return
    }
    // The 30 names of video_play_end plus action_type, a name video_play_pause also lists.
    val tags = listOf("action_type", "album_id", "album_third_tag", "album_title", "author_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_in_album", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_type", "previous_module", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "video_second_tag")
    TrackEventBuilder("video_play_click").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

fun sendVideoPlayEnd(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11427).isSupported) {
        return
    }
    // The 30-name base list; the collect, play-click and search lists in this file each add
    // exactly one name to it.
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_in_album", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_type", "previous_module", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "video_second_tag")
    TrackEventBuilder("video_play_end").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

fun sendVideoSearchClick(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11414).isSupported) {
        return
    }
    // Adds recommend_content to the 30 base names; no other event in this file lists it.
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_in_album", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_type", "previous_module", "query", "recommend_content", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "video_second_tag")
    TrackEventBuilder("video_search_click").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

fun sendVideoSlideDown(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11410).isSupported) {
        return
    }
    // 24 tags: the 30 base names without the three channel_select_branch names, the two
    // knowledge_detail_page names and play_type.
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_in_album", "log_pb", "previous_module", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "video_second_tag")
    TrackEventBuilder("video_slide_down").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

/**
 * Differs from sendVideoSlideDown only in event name and the number given to the proxy; the tag
 * list is identical.
 */
fun sendVideoSlideUp(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11425).isSupported) {
        return
    }
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_in_album", "log_pb", "previous_module", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "video_second_tag")
    TrackEventBuilder("video_slide_up").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

fun sendVideoPlay(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11408).isSupported) {
        return
    }
    // 40 tags: the 30 base names plus channel_id, channel_title, enter_from, enter_method,
    // is_from_push, is_landscape, just_watched_video_show, previous_page and both trending_topic
    // names; enter_method appears only here.
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "channel_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "channel_title", "enter_from", "enter_method", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_from_push", "is_in_album", "is_landscape", "just_watched_video_show", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_type", "previous_module", "previous_page", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "trending_topic_id", "trending_topic_name", "video_second_tag")
    TrackEventBuilder("video_play").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

fun sendVideoPlayFinish(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11412).isSupported) {
        return
    }
    // Same 40-name shape as video_play's list but with play_mode in place of enter_method; no
    // other event here lists play_mode.
    val tags = listOf("album_id", "album_third_tag", "album_title", "author_id", "channel_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "channel_title", "enter_from", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_from_push", "is_in_album", "is_landscape", "just_watched_video_show", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_mode", "play_type", "previous_module", "previous_page", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "trending_topic_id", "trending_topic_name", "video_second_tag")
    TrackEventBuilder("video_play_finish").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}

fun sendVideoPlayPause(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
    if (PatchProxy.proxy(arrayOf(obj, block), null, videoEventRedirect, true, 11406).isSupported) {
        return
    }
    // Same as video_play's list but with action_type in place of enter_method, still 40 names.
    val tags = listOf("action_type", "album_id", "album_third_tag", "album_title", "author_id", "channel_id", "channel_select_branch_floor", "channel_select_branch_id", "channel_select_branch_title", "channel_title", "enter_from", "enter_position", "event_module", "from_map_id", "from_map_nod_id", "from_map_nod_name", "group_id", "impr_id", "is_from_push", "is_in_album", "is_landscape", "just_watched_video_show", "knowledge_detail_page_column", "knowledge_detail_page_row", "log_pb", "play_type", "previous_module", "previous_page", "query", "request_id", "root_album_id", "root_channel_id", "root_channel_title", "root_module", "search_id", "search_result_id", "source", "trending_topic_id", "trending_topic_name", "video_second_tag")
    TrackEventBuilder("video_play_pause").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}
