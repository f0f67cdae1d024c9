/*
 * Reports an enter_login_page event tied to the given track node; a null node reports nothing.
 */
package com.bytedance.mivezo.common_feed.helper

import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object LoginPageTracker {
    fun reportLoginEnter(trackNode: FrozenTrackNode?) {
        val node = trackNode ?: return
        TrackEventBuilder("enter_login_page")
            .setNodeObject(node)
            .report()
    }
}
