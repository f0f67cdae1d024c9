/*
 * Reports add_studying_card by filling a TrackEventBuilder from an optional receiver object and an
 * optional caller block, then passing three key names to reportInternal.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

inline fun Any?.trackAddStudyingCard(noinline block: (TrackEventBuilder.() -> Unit)? = null) {
    TrackEventBuilder("add_studying_card")
            .apply { this@trackAddStudyingCard?.let { setNodeObject(it) } }
            .apply { block?.invoke(this) }
            .reportInternal(listOf(
            "album_id",
            "album_title",
            "type",
    ))
}
