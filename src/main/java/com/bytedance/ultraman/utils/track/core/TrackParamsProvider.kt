package com.bytedance.ultraman.utils.track.core

import com.bytedance.ultraman.utils.track.TrackNode

/**
 * A TrackNode whose parent can be set.
 */
interface TrackParamsProvider : TrackNode {
    fun setParentTrackNode(node: TrackNode?)
}
