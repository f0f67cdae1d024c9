/*
 * Reports the studying_search_more_click event: after the hotfix proxy check it attaches obj if
 * non-null, applies block, then reports with only the event_module tag.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object StudyingSearchMoreTracker {
    @JvmField
    var studyingSearchMoreRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun sendStudyingSearchMoreClick(obj: Any? = null, block: (TrackEventBuilder.() -> Unit)? = null) {
        // Skip when a hotfix patch handles this call
        if (PatchProxy.proxy(arrayOf(obj, block), null, studyingSearchMoreRedirect, true, 11353).isSupported) {
            return
        }
        val tags = listOf("event_module")
        TrackEventBuilder("studying_search_more_click").apply {
            if (obj != null) {
                setNodeObject(obj)
            }
            block?.invoke(this)
            reportInternal(tags)
        }
    }
}
