package com.bytedance.ultraman.utils.track

/**
 * [TrackNode] with options for merging the params of its referrer node.
 */

interface MergeableTrackNode : TrackNode {

    /**
     * By default there is no referrer key map and all referrer params are merged.
     */
    fun referrerKeyMap(): Map<String, String>? = null
    fun mergeAllReferrerParams() = true
}
