/*
 * Reports the "quit_pk_click" event. The builder gets the optional node object, then the caller's
 * block, then reportInternal with the key list.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//答题页-提前退出打点
object QuitPkClickTracker{
    @JvmStatic
    fun track(nodeObj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {

        // Adds answer_num, quit_question_num, score, section_id and type to the album and root
        // keys used by the knowledge detail page lists.
        val keyNames = listOf(
                "album_id",
                "album_title",
                "answer_num",
                "event_module",
                "previous_module",
                "quit_question_num",
                "root_album_id",
                "root_album_title",
                "root_channel_id",
                "root_channel_title",
                "root_module",
                "score",
                "section_id",
                "type"
        )
        TrackEventBuilder("quit_pk_click").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

}
