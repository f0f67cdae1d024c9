/*
 * Reports the start_pk_click event: past the hotfix proxy check it builds a TrackEventBuilder,
 * attaches obj if non-null, runs block on it, then reports with eleven fixed tag names.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.TrackEventBuilder

@JvmField
var startPkClickRedirect: ChangeQuickRedirect? = null

/**
 * Neither parameter has a default, so Kotlin callers must pass null explicitly to omit one.
 */
fun sendStartPkClick(obj: Any?, block: (TrackEventBuilder.() -> Unit)?) {
    // Skip when a hotfix patch handles this call
    if (PatchProxy.proxy(arrayOf(obj, block), null, startPkClickRedirect, true, 11348).isSupported) {
        return
    }
    val tags = listOf("album_id", "album_title", "event_module", "previous_module", "root_album_id", "root_album_title", "root_channel_id", "root_channel_title", "root_module", "section_id", "type")
    TrackEventBuilder("start_pk_click").apply {
        if (obj != null) {
            setNodeObject(obj)
        }
        block?.invoke(this)
        reportInternal(tags)
    }
}
