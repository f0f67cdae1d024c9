/*
 * Reports the "leave_pk_restart" event with only album_id and section_id as keys. The builder gets
 * the optional node object, then the caller's block, then reportInternal.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//pk-点击再来一局打点
object LeavePkRestartTracker{
    @JvmStatic
    fun track(nodeObj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {

        val keyNames = listOf(
                "album_id",
                "section_id"
        )
        TrackEventBuilder("leave_pk_restart").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }

}
