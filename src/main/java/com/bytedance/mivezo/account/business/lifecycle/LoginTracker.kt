/*
 * Reports login request and result tracking events, each built from the given frozen track node; a
 * null node makes either method return without reporting anything.
 */
package com.bytedance.mivezo.account.business.lifecycle

import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object LoginTracker {

    fun logLoginResult(node: FrozenTrackNode?) {
        node ?: return
        TrackEventBuilder("login_result").setNodeObject(node)
            .report()
    }

    fun logLoginRequest(node: FrozenTrackNode?) {
        node ?: return
        TrackEventBuilder("login_request").setNodeObject(node)
            .report()
    }

}
