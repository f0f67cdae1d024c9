package com.bytedance.ultraman.tracker.events

import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker
import com.bytedance.ultraman.utils.track.TrackEventBuilder

/**
 * Reports the knowledge detail page action with this object as the track node.
 */
fun Any?.trackKnowledgeDetailPageAction(block: (TrackEventBuilder.() -> Unit)? = null) {
    KnowledgeDetailPageTracker.trackKnowledgeDetailPageAction(this, block)
}
