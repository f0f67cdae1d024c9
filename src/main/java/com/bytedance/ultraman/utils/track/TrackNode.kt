/*
 * A node in the tracking tree that fills event params. By default it adds nothing and finds its
 * parent and referrer through findParentTrackNode and findReferrerTrackNode.
 */
package com.bytedance.ultraman.utils.track

import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.findParentTrackNode
import com.bytedance.mivezo.utils.track.findReferrerTrackNode

interface TrackNode : TrackParamsFiller {

    // Adds this node's own params to the receiver; nothing by default.
    fun TrackParams.addTrackParams() {
    }

    override fun fillTrackParams(params: TrackParams) {
        params.addTrackParams()
    }

    fun parentTrackNode(): TrackNode? = findParentTrackNode(this)

    fun referrerTrackNode(): FrozenTrackNode? = findReferrerTrackNode(this)

}
