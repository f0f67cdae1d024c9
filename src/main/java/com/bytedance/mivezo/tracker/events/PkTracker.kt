/*
 * Holds two independent reporting methods, for the pk page tts click and for entering the pk
 * result page. Each builds its own TrackEventBuilder, attaches the optional node object, runs the
 * block and calls reportInternal.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//pk页tts点击打点&pk答题结果页进入打点
object PkTracker {

    //pk页tts点击打点
    @JvmStatic
    fun trackPkTtsClick(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // This list has a single key, so only click_type is named for this event, with no album or
        // module context.
        val keyNames = listOf(
            "click_type"
        )

        TrackEventBuilder("pk_tts_click").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

    //pk答题结果页进入打点
    @JvmStatic
    fun trackPkResultPageEnter(
        nodeObj: Any? = null,
        block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Carries right_num and wrong_num next to section_id and type. The counts must come from
        // the caller through the block or the node object, as the method takes no other input.
        val keyNames = listOf(
            "album_id",
            "album_title",
            "event_module",
            "previous_module",
            "right_num",
            "root_album_id",
            "root_album_title",
            "root_channel_id",
            "root_channel_title",
            "root_module",
            "section_id",
            "type",
            "wrong_num"
        )

        TrackEventBuilder("pk_result_page_enter").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
